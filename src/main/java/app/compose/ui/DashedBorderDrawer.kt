/*
 * Draws a dashed 3 px outline around the full drawing area, usable as a draw lambda.
 */
package app.compose.ui

import android.graphics.DashPathEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class DashedBorderDrawer(val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val fs = floatArrayOf(4.0f, 4.0f)
        // Dashes are 4 px on and 4 px off. Phase 12 over the 8 px period starts the pattern 4 px
        // in, at a gap.
        val effect = DashPathEffect(fs, 12.0f)
        val pathEffect = effect.toComposePathEffect()
        val stroke = Stroke(width = 3.0f, pathEffect = pathEffect)
        drawScope.drawRoundRect(color = color, style = stroke)
    }
}
