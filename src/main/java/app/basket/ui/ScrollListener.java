/*
 * Forwards every scroll change of the observed view to the binder, ignoring the view and all four
 * scroll offsets.
 */
package app.basket.ui;

import android.view.View;

import de.galronia.app.basket.util.FloatingWidgetBinder;

public final class ScrollListener implements View.OnScrollChangeListener {
    public final FloatingWidgetBinder binder;

    public ScrollListener(FloatingWidgetBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        binder.onContentScrolled();
    }
}
