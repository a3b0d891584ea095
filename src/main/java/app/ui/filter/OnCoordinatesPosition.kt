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
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Each call adds the chip width in pixels plus the spacing. For example, a 90 px chip with
        // spacing 12 adds 102.
        widthState.floatValue += layoutCoordinates.size.width + horizontalSpacing
    }
}
