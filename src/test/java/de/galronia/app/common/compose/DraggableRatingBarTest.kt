/*
 * Shows a DraggableRatingBarWithConfig 200dp wide in a plain ComponentActivity. It finds the
 * AndroidComposeView under the decor view and sends it raw down/up touch pairs. The ratings
 * reported through onRatingChanged are collected and compared.
 */
package de.galronia.app.common.compose

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DraggableRatingBarTest {
    /**
     * Searches depth-first: returns the view itself if it is an AndroidComposeView, otherwise the
     * first match among a ViewGroup's children, or null if there is none.
     */
    private fun composeView(v: View): AndroidComposeView? =
        v as? AndroidComposeView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    @Test
    fun tapReportsTheWholeStarUnderThePointerClampedToOne() {
        val ratings = mutableListOf<Float>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DraggableRatingBarWithConfig(modifier = Modifier.width(200.dp), onRatingChanged = { ratings += it }, rating = 0f)
        }
        // Lets composition and layout run before the view is searched and touched.
        shadowOf(Looper.getMainLooper()).idle()
        val view = composeView(activity.window.decorView)!!
        // x is in pixels, so the dp width is multiplied by the display density; at density 1 the
        // first tap lands at 140 px of 200.
        fun tap(x: Float) {
            val t = SystemClock.uptimeMillis()
            // A down and an up 10 ms apart at the same point form a tap; idling the looper
            // afterwards processes the tap before the next one.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 10f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The bar is 200dp wide with five stars; 70% of it is 3.5 stars, rounded to 4 without half steps.
        tap(200f * view.resources.displayMetrics.density * 0.7f)
        // A tap left of the first star's middle is clamped to the minimum of one star.
        tap(1f)
        // There are exactly two callbacks, one per tap and in order: 4 for the tap at 70% and 1
        // for the tap at x = 1.
        assertEquals(listOf(4f, 1f), ratings)
    }
}
