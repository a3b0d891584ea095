/*
 * A WebView that keeps its parent from intercepting touches and reports taps to a locally stored
 * click listener. onTouchEvent records the press position on ACTION_DOWN and marks the gesture as
 * moved once MOVE events travel past the touch slop. On ACTION_UP it calls the listener only for
 * an unmoved release. Gesture state lives in downX, downY and moved, and moved is cleared on UP
 * and CANCEL.
 */
package de.galronia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

@Deprecated
public class NestedWebView extends WebView {
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean moved;
    public OnClickListener clickListener;

    public NestedWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.moved = false;
        this.clickListener = null;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        this.moved = false;
                    }
                } else if (!this.moved) {
                    float x = this.downX - motionEvent.getX();
                    float y = this.downY - motionEvent.getY();
                    // The distance is truncated to int before comparing: with a slop of 24, a drag
                    // of (15, 20) gives 25 and sets moved, while (14, 19) gives 23 and does not.
                    if (((int) Math.sqrt((x * x) + (y * y))) > this.touchSlop) {
                        this.moved = true;
                    }
                }
            } else {
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                // A release within 200px of the press on both axes counts as a click.
                if (this.moved || Math.abs(this.downX - x2) > 200.0f || Math.abs(this.downY - y2) > 200.0f) {
                    this.moved = false;
                } else {
                    View.OnClickListener onClickListener = this.clickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(this);
                        // Returning true here skips both requestDisallowInterceptTouchEvent and
                        // the WebView's own handling of this UP event.
                        return true;
                    }
                }
            }
        } else {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
