/*
 * Animates a view collapsing. Over the run the view fades from opaque to transparent and its
 * layout height shrinks linearly from the given height toward zero. On the final frame the view is
 * hidden with GONE. ExpandCollapseHelper.collapse creates and starts it.
 */
package ui.collapse

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(
    private val view: View,
    private val owner: ExpandCollapseHelper,
    private val height: Int,
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        view.apply {
            alpha = 1f - interpolatedTime
            // The last frame sets GONE instead of height 0, so layoutParams.height keeps the last
            // shrunken value until expand resets it.
            if (interpolatedTime == 1f) {
                visibility = View.GONE
            } else {
                // The height is the remaining fraction, truncated: a height of 200 at time 0.25
                // gives 150.
                layoutParams.height = with(owner) {
                    (this@CollapseAnimation.height - interpolatedTime * this@CollapseAnimation.height).toInt()
                }
            }
            requestLayout()
        }
    }
    override fun willChangeBounds(): Boolean = true
}
