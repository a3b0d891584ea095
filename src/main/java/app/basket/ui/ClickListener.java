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
        // Reads the loader's constant; the value is not used.
        int trigger = ImageLoader.ZERO;
        owner.onItemClick(time);
    }
}
