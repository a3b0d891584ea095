package app.ui.filter

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Updates chip width bookkeeping.
 */
class OnCoordinatesOffset(
    private val horizontalSpacing: Float,
    private val widthState: MutableFloatState,
) : Function1<LayoutCoordinates, Unit> {
    /**
     * Adds the laid out width plus the spacing to the tracked width.
     */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Each call adds the chip width in pixels plus the spacing. For example, a 120 px chip
        // with spacing 8 adds 128.
        widthState.floatValue += layoutCoordinates.size.width + horizontalSpacing
    }
}
