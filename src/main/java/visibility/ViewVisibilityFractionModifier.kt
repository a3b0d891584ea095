package visibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

/**
 * Composed modifier factory that reports through [onVisibilityChange] whether the positioned
 * layout is visible enough relative to [coordinates], shifted by [fraction] of their height,
 * and the [thresholdPercent] threshold.
 */
class ViewVisibilityFractionModifier(
    private val coordinates: LayoutCoordinates?,
    private val thresholdPercent: Int,
    private val fraction: Float,
    private val onVisibilityChange: (Boolean) -> Unit,
) {
    /**
     * The callback is remembered per input set, and any changed key, including the host view,
     * replaces it.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val view = LocalView.current
        return Modifier.onGloballyPositioned(
            remember(coordinates, thresholdPercent, fraction, view, onVisibilityChange) {
                // Fraction 0.5 on a 200px-high reference moves the band's top down by 100px.
                VisibilityCheckCallback(
                    coordinates,
                    thresholdPercent,
                    fraction,
                    view,
                    onVisibilityChange,
                )
            },
        )
    }
}
