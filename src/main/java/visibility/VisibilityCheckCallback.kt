/*
 * Decides after each layout pass whether a layout shows enough of its height inside a reference
 * region, and reports the result. The reference is given by other coordinates, shifted down by a
 * fraction of their height, with its bottom clipped to the host view height.
 */
package visibility

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

class VisibilityCheckCallback(
    private val coordinates: LayoutCoordinates?,
    private val thresholdPercent: Int,
    private val fraction: Float,
    private val view: View,
    private val onVisibilityChange: (Boolean) -> Unit,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val nnCoordinates = coordinates
        // With no reference coordinates, nothing is reported.
        if (nnCoordinates != null) {
            val layoutHeight = layoutCoordinates.size.height
            // Integer math truncates. A threshold of 50 on a layout 250 high gives 125.
            val requiredHeight = thresholdPercent * layoutHeight / 100
            val viewTopY = layoutCoordinates.localToWindow(Offset.Zero).y
            val fractionOffset = nnCoordinates.size.height * fraction
            // Top of the reference coordinates inside their parent, shifted by the fraction offset
            val targetTopY =
                (nnCoordinates.parentLayoutCoordinates?.localPositionOf(nnCoordinates, Offset.Zero)?.y ?: 0f) +
                    fractionOffset
            // The bottom edge stays unshifted plus offset, so the region keeps the reference
            // height.
            val targetBottomY = nnCoordinates.size.height + targetTopY
            val viewHeight = view.height.toFloat()
            // The first check measures space from the layout top down to the clipped bottom. The
            // second checks how far the layout bottom reaches below the region top.
            val visibility =
                (if (targetBottomY > viewHeight) viewHeight else targetBottomY) - fractionOffset - viewTopY >=
                    requiredHeight &&
                    viewTopY - targetTopY >= requiredHeight - layoutHeight
            onVisibilityChange(visibility)
        }
    }
}
