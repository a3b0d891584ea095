package de.galronia.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

class NonSwipeableViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    /**
     * If the lookup or the assignment fails, the stock scroller stays in place and only a stack
     * trace is printed.
     */
    init {
        try {
            // replace the pager's scroller, looked up by its field name, with a fixed speed one
            val scroller: Field = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.setAccessible(true)
            scroller.set(this, FixedSpeedScroller(this.context, DecelerateInterpolator()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning false here passes touches on to the page content, while the pager itself never
     * consumes them. Pages change only when set from code.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }

    inner class FixedSpeedScroller constructor(context: Context, interpolator: Interpolator) :
        Scroller(context, interpolator) {
        /**
         * Every scroll takes 350 ms, whatever its distance, so long and short page jumps last the
         * same time.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollDuration)
        }
    }

    companion object {
        private const val mScrollDuration = 350 // milliseconds
    }
}
