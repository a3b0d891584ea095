/*
 * Draws one frame of a loading arc. It turns an easing phase into angles held in ArcParams, then
 * draws a stroked arc and an arrow around the centre of the draw area, faded by the progress state
 * value. The arc's length follows the early part of the phase, and a later phase slides its start
 * forward.
 */
package app.loading

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import de.galronia.app.home.compose.ArrowOffsetDp
import de.galronia.app.home.compose.ArrowStrokeDp
import de.galronia.app.home.compose.drawArrow
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Draws the progress arc and its arrow, rotated according to the current progress.
 */
class ProgressArcDrawer(
    val easingProvider: () -> Number,
    val progressState: State<Float>,
    val backgroundColor: Color,
    val bgArcPath: Path
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val phaseDegrees = easingProvider().toFloat()

            // Rises from 0 at phase 0.4 to 1 at phase 1 and stays at 1 above that; e.g. phase 0.7
            // gives 0.3 × 5/3 = 0.5.
            val growArc = max(min(1f, phaseDegrees) - 0.4f, 0f) * 5 / 3
            // Stays zero until |phase| passes 1, then k − k²/4 eases from 0 up to 1 at |phase| 3;
            // e.g. k = 2 gives 2 − 1 = 1.
            val trailComponent = (abs(phaseDegrees) - 1f).coerceIn(0f, 2f).let { k ->
                k - k.pow(2) / 4
            }
            val startDegrees = -0.25f + 0.4f * growArc + trailComponent

            // The sweep is always 288 × growArc degrees. For example, phase 1 gives startDegrees
            // 0.15, startOffset 27 and endAngle 315, which is a 288° sweep.
            val params = ArcParams(
                startAngle = 0.5f * (startDegrees),
                startOffset = 360f * (0.5f * (startDegrees)),
                endAngle = 360f * (0.5f * (startDegrees) + 0.8f * growArc),
                alpha = min(1f, growArc)
            )

            // The arc takes the progress state as its alpha rather than params.alpha, which
            // reaches drawArrow inside params.
            val alpha = progressState.value

            rotate(degrees = params.startAngle) {
                val strokeSizePx = ArrowStrokeDp.toPx()
                val arrowOffsetPx = ArrowOffsetDp.toPx() / 2f
                // Half the side of the square that holds the arc: the stroke size plus half the
                // arrow offset.
                val layerSizePx = strokeSizePx + arrowOffsetPx

                val sizeOnScreen = size.center
                val xCenter = sizeOnScreen.x
                val yCenter = sizeOnScreen.y

                // Bounds of the arc, centred in the draw area
                val bufferRect = Rect(
                    left = xCenter - layerSizePx,
                    top = yCenter - layerSizePx,
                    right = xCenter + layerSizePx,
                    bottom = yCenter + layerSizePx
                )

                drawArc(
                    color = backgroundColor,
                    startAngle = params.startOffset,
                    sweepAngle = params.endAngle - params.startOffset,
                    useCenter = false,
                    topLeft = bufferRect.topLeft,
                    size = bufferRect.size,
                    alpha = alpha,
                    style = Stroke(
                        width = ArrowOffsetDp.toPx()
                    ),
                )

                drawArrow(this, bgArcPath, bufferRect, backgroundColor, alpha, params)
            }
        }
    }
}
