package app.loading

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import refresh.ProgressState

/**
 * Applies the shadow elevation, outline shape and clipping to a [GraphicsLayerScope].
 *
 * The elevation is 0f unless progress is above 0f or [forceAlphaVisible] is set.
 */
class GraphicsLayerBlock(
    val progressState: ProgressState,
    val forceAlphaVisible: Boolean,
    val strokeWidth: Dp,
    val bgShape: Shape
) : (GraphicsLayerScope) -> Unit {
    /**
     * Elevation equals the stroke width in pixels while visible, e.g. 4.dp at density 2 gives 8f.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        scope.shadowElevation = if (progressState.progress > 0f || forceAlphaVisible) {
            with(scope) { strokeWidth.toPx() }
        } else {
            0f
        }
        // Clipping to bgShape makes the shadow and content follow the same outline.
        scope.clip = true
        scope.shape = bgShape
    }
}
