/*
 * Paints a loading shimmer: a horizontal linear gradient of brushColors slides across the box
 * without end, restarting every 1200 ms. The box measures itself through onSizeChanged, and that
 * stored size drives both the animation range and the gradient length.
 */
package app.ui.compose3

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.theme.AppColors

@Composable
fun ShimmerBox(
    modifier: Modifier,
    shape: Shape = RectangleShape,
    brushColors: List<Color> = listOf(
        AppColors.shimmerEdge,
        AppColors.shimmerMid,
        AppColors.shimmerCenter,
        AppColors.shimmerMid,
        AppColors.shimmerEdge,
    ),
) {
    // Starts at zero, so the first frame animates from 0 to 0; once layout reports a size, the
    // state change recomposes and the animation is called again with the real width.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition(label = "Shimmer")
    // Sweeps the gradient from 1.5 widths left to 1.5 widths right of the box
    val translate = transition.animateFloat(
        size.width * -1.5f,
        size.width * 1.5f,
        infiniteRepeatable(tween(durationMillis = 1200)),
        "Shimmer",
    )

    // The gradient spans one box width. Example: width 200 px sweeps translate from -300 to 300,
    // so the band starts at -300..-100, wholly left of the box, and ends at 300..500, wholly right
    // of it.
    Box(
        modifier
            .background(
                Brush.linearGradient(
                    brushColors,
                    start = Offset(translate.value, 0.0f),
                    end = Offset(translate.value + size.width, 0.0f),
                ),
                shape,
            )
            .onSizeChanged { size = it },
    )
}
