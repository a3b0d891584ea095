/*
 * Builds a vertical alpha-gradient background for shimmer placeholders from one shared set of nine
 * color stops. shimmerModifier applies the gradient directly, and shimmerModifierInspectable wraps
 * the same call in composed without inspector info. shimmerBrushes holds the stops as a list,
 * built from black at 0.9 alpha.
 */
package app.compose.layout

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * Built once, on first access. copy(alpha = …) replaces the alpha rather than scaling it, so only
 * the middle stop carries the 0.9 base alpha.
 */
val shimmerBrushes by lazy { shimmerStops(Color.Black.copy(alpha = 0.9f)).toList() }

// The stops are symmetric around 0.5 and peak there at [color], so the bright band sits in the middle.
private fun shimmerStops(color: Color) = arrayOf(
    0.1f to color.copy(alpha = 0.8f),
    0.2f to color.copy(alpha = 0.85f),
    0.3f to color.copy(alpha = 0.9f),
    0.4f to color.copy(alpha = 0.95f),
    0.5f to color,
    0.6f to color.copy(alpha = 0.95f),
    0.7f to color.copy(alpha = 0.9f),
    0.8f to color.copy(alpha = 0.85f),
    0.9f to color.copy(alpha = 0.8f)
)

@SuppressLint("ModifierFactoryExtensionFunction")
fun Modifier.shimmerModifier(): Modifier {
    val colorStops = shimmerStops(Color.Black)
    // From (0, 0) down to (0, infinity)
    val start = Offset(0f, 0f)
    // Compose resolves an infinite gradient coordinate to the drawn area's size, so the gradient
    // spans the element's full height whatever it is.
    val end = Offset(0f, Float.POSITIVE_INFINITY)
    return background(
        brush = Brush.linearGradient(*colorStops, start = start, end = end)
    )
}

/**
 * composed defers building the modifier until it is applied to a layout, so each element gets its
 * own instance.
 */
@SuppressLint("ModifierFactoryExtensionFunction")
fun Modifier.shimmerModifierInspectable(): Modifier = composed(
    inspectorInfo = NoInspectorInfo,
    factory = { shimmerModifier() }
)
