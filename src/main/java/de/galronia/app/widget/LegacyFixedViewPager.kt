/*
 * A ViewPager that catches IllegalArgumentException from the base touch handling and returns false
 * instead of letting it crash.
 */
package de.galronia.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import annotations.Serializer

@Serializer
class LegacyFixedViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            // Returning false treats the event as not intercepted, so it passes on to the child
            // views.
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
