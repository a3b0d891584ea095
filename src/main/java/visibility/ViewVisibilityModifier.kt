package visibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

/**
 * Composed modifier factory that reports through [onVisibilityChange] whether the positioned
 * layout is visible enough relative to [coordinates] and the [thresholdPercent] threshold.
 */
class ViewVisibilityModifier(
    private val coordinates: LayoutCoordinates?,
    private val thresholdPercent: Int,
    private val onVisibilityChange: (Boolean) -> Unit,
) {
    /**
     * Fraction is fixed at 0f, so the band being checked is the reference coordinates with no
     * shift.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The host view's height bounds the visible area, so a different view produces a new
        // callback.
        val view = LocalView.current
        return modifier.onGloballyPositioned(
            remember(coordinates, thresholdPercent, 0f, view, onVisibilityChange) {
                VisibilityCheckCallback(
                    coordinates,
                    thresholdPercent,
                    0f,
                    view,
                    onVisibilityChange,
                )
            },
        )
    }
}
