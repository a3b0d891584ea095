package app.basket.ui;

import android.view.View;

/**
 * Passes the time captured at construction to the owner on every click.
 */
public final class ClickListener implements View.OnClickListener {
    public final ImageLoader owner;
    public final long time;

    public ClickListener(ImageLoader owner, long time) {
        this.owner = owner;
        this.time = time;
    }

    @Override
    public void onClick(View view) {
        // Static read kept for its class-loading side effect.
        int trigger = ImageLoader.initTrigger;
        owner.onItemClick(time);
    }
}
