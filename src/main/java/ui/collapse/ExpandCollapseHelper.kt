/*
 * Shows or hides a view with animated height and opacity. collapse reads the current measured
 * height and starts a CollapseAnimation. expand measures the view's natural height, shrinks it to
 * one pixel, makes it visible and starts an ExpandAnimation. Both derive the duration from the
 * height in density-independent pixels and use an accelerate-decelerate curve.
 */
package ui.collapse

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

class ExpandCollapseHelper {
    fun collapse(layoutError: View) {
        layoutError.apply {
            // Views that are already hidden are left alone; expand has no matching check and
            // always restarts from one pixel.
            if (visibility == View.GONE) return
            // measuredHeight comes from the last measure pass; a view that was never measured
            // yields 0, which gives a zero-length animation.
            val initialHeight: Int = measuredHeight
            val expandAnimation = CollapseAnimation(this, this@ExpandCollapseHelper, initialHeight)
            // The duration in ms equals the height in dp: 240 px at density 2 gives 120 ms.
            expandAnimation.duration =
                (initialHeight / context.resources.displayMetrics.density).toLong()
            expandAnimation.interpolator = AccelerateDecelerateInterpolator()
            startAnimation(expandAnimation)
        }
    }

    fun expand(layoutError: View) {
        layoutError.apply {
            // Measures at the parent's exact width when it is known, so wrapping content gets its
            // real height; with no laid-out parent the width is unconstrained. Height stays
            // unconstrained to get the full content height.
            val parentWidth = (parent as? View)?.width ?: 0
            measure(
                View.MeasureSpec.makeMeasureSpec(
                    parentWidth,
                    if (parentWidth > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val targetHeight = measuredHeight

            // Start from a 1 px height so the view grows from almost nothing
            layoutParams.height = 1
            // The height was set to 1 before the view is shown, so the first drawn frame is not at
            // full size.
            visibility = View.VISIBLE
            val expandAnimation = ExpandAnimation(this, this@ExpandCollapseHelper, targetHeight)
            // Same rule as collapse: a targetHeight of 300 px at density 3 gives 100 ms.
            expandAnimation.duration =
                (targetHeight / context.resources.displayMetrics.density).toLong()
            expandAnimation.interpolator = AccelerateDecelerateInterpolator()
            startAnimation(expandAnimation)
        }
    }
}
