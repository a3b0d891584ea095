package app.ui.filter

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Updates chip width bookkeeping for list items.
 */
class OnCoordinatesPosition(
    private val horizontalSpacing: Float,
    private val widthState: MutableFloatState,
) : Function1<LayoutCoordinates, Unit> {
    /**
     * Updates chip width bookkeeping.
     */
    private var addedWidth = 0f

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Each call sets this chip's share to its width in pixels plus the spacing, replacing the
        // share from the previous call. For example, a 90 px chip with spacing 12 contributes 102.
        val width = layoutCoordinates.size.width + horizontalSpacing
        widthState.floatValue += width - addedWidth
        addedWidth = width
    }
}
