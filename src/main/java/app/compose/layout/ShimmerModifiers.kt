package app.compose.layout

import C0.T_2
import C0.j0_2
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * Built once, on first access. The color factors rise from 0.8 to the full color at 0.5, then fall
 * back symmetrically.
 */
val shimmerBrushes by lazy {
    val color = T_2.b(T_2.b, 0.9f)
    listOf(
        0.1f to T_2(T_2.b(color, 0.8f)),
        0.2f to T_2(T_2.b(color, 0.85f)),
        0.3f to T_2(T_2.b(color, 0.9f)),
        0.4f to T_2(T_2.b(color, 0.95f)),
        0.5f to T_2(color),
        0.6f to T_2(T_2.b(color, 0.95f)),
        0.7f to T_2(T_2.b(color, 0.9f)),
        0.8f to T_2(T_2.b(color, 0.85f)),
        0.9f to T_2(T_2.b(color, 0.8f))
    )
}

@SuppressLint("ModifierFactoryExtensionFunction")
fun Modifier.shimmerModifier(): Modifier {
    val color = T_2.b
    // The stops are symmetric around 0.5 and peak there, so the bright band sits in the middle.
    val colorStops = arrayOf(
        0.1f to T_2(T_2.b(color, 0.8f)),
        0.2f to T_2(T_2.b(color, 0.85f)),
        0.3f to T_2(T_2.b(color, 0.9f)),
        0.4f to T_2(T_2.b(color, 0.95f)),
        0.5f to T_2(color),
        0.6f to T_2(T_2.b(color, 0.95f)),
        0.7f to T_2(T_2.b(color, 0.9f)),
        0.8f to T_2(T_2.b(color, 0.85f)),
        0.9f to T_2(T_2.b(color, 0.8f))
    )
    // Offsets packed as x in the high and y in the low 32 bits: from (0, 0) down to (0, infinity)
    val start = (0f.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFFFFFFL)
    val end = (0f.toRawBits().toLong() shl 32) or (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xFFFFFFFFL)
    // Colors and positions are split into two parallel lists that keep the same order, so index i
    // of each still belongs together.
    return background(
        brush = j0_2(colorStops.map { it.second }, colorStops.map { it.first }, start, end)
    )
}

/**
 * The modifier is built through composed, so shimmerModifier runs for each element where it is
 * used. No inspector info is recorded.
 */
@SuppressLint("ModifierFactoryExtensionFunction")
fun Modifier.shimmerModifierInspectable(): Modifier = composed(
    inspectorInfo = NoInspectorInfo,
    factory = { shimmerModifier() }
)
