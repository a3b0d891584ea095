/*
 * Reports every touch on its view as handled by returning true, so the view's own onTouchEvent is
 * not called.
 */
package app.navargs;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public ConsumeTouchListener() {
    }
}
