/*
 * Draws small blinking bars for loading states. animatedPlaceholder runs one infinite transition
 * that swings a bar's alpha between two values, and placeholderRow lays out three bars with
 * alternating start values so that neighbours blink out of phase.
 */
package app.compose.lambdas3

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.util.Color2

@Composable
fun animatedPlaceholder(
    modifier: Modifier = Modifier,
    color: Color = Color2.placeholder,
    startAlpha: Float = 1f,
    endAlpha: Float = 0.3f
) {
    val infiniteTransition = rememberInfiniteTransition()
    // With the defaults, alpha falls linearly from 1 to 0.3 over 300 ms, then Reverse brings it
    // back, giving a 600 ms blink cycle.
    val alpha by infiniteTransition.animateFloat(
        initialValue = startAlpha,
        targetValue = endAlpha,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 300,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Alpha is read inside the graphicsLayer block, so each frame only updates the layer and does
    // not recompose the Box.
    Box(
        modifier = modifier
            .graphicsLayer { this.alpha = alpha }
            .width(8.dp)
            .height(12.dp)
            .background(color)
    )
}

@Composable
fun placeholderRow(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Indices 0 and 2 start bright and fade, while index 1 starts dim and brightens; the row
        // is 3 × 8 dp plus 2 × 2 dp gaps, which is 28 dp wide.
        for (i in 0 until 3) {
            if (i % 2 == 0) {
                animatedPlaceholder()
            } else {
                animatedPlaceholder(
                    startAlpha = 0.3f,
                    endAlpha = 1f
                )
            }
        }
    }
}
