/*
 * Keeps a RecyclerView's ancestors from taking horizontal drags while the list can still scroll
 * sideways, and hands mostly vertical drags back to them. The listener only changes the parent's
 * permission to intercept and never consumes events itself.
 */
package app.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

@Deprecated("Deprecated")
class HorizontalSwipeInterceptor : RecyclerView.OnItemTouchListener {
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                // The parent is blocked from touch down on, and each later move decides again
                // whether the block stays.
                recyclerView.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE      -> {
                val deltaX = event.x - startX
                val deltaY = event.y - startY

                // Ties count as horizontal. With deltaX 10 and deltaY 10 the parent stays blocked
                // if the list can scroll either way; with deltaY 30 and deltaX 10 the parent may
                // intercept.
                val disallowParentIntercept = if (abs(deltaY) > abs(deltaX)) {
                    false
                } else {
                    recyclerView.canScrollHorizontally(-1) || recyclerView.canScrollHorizontally(1)
                }

                recyclerView.parent.requestDisallowInterceptTouchEvent(disallowParentIntercept)
            }
        }
        // Returning false lets every event reach the RecyclerView's own scrolling as usual.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
