/*
 * Animates a view expanding: it fades in while its layout height grows linearly from zero toward
 * the target height. ExpandCollapseHelper.expand creates and starts it.
 */
package ui.collapse

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation(
    private val view: View,
    private val owner: ExpandCollapseHelper,
    private val height: Int,
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        view.apply {
            alpha = interpolatedTime
            layoutParams.height =
                if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    with(owner) { (interpolatedTime * this@ExpandAnimation.height).toInt() }
                }
            requestLayout()
        }
    }
    override fun willChangeBounds(): Boolean = true
}
