/*
 * Attaches visibility tracking that re-runs its check whenever the layout is globally positioned.
 */
package visibility

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Builds the factory once per call, and composed lets each use site remember its own callback.
 */
fun Modifier.trackVisibility(
    visibilityPct: Int,
    fraction: Float,
    coordinates: LayoutCoordinates?,
    onVisibilityChange: (Boolean) -> Unit,
): Modifier = ViewVisibilityFractionModifier(coordinates, visibilityPct, fraction, onVisibilityChange).let { factory ->
    composed { factory(this) }
}

/**
 * Same as trackVisibility, with no fractional shift of the reference region.
 */
fun Modifier.trackVisibilityPercent(
    visibilityPct: Int,
    coordinates: LayoutCoordinates?,
    onVisibilityChange: (Boolean) -> Unit,
): Modifier = ViewVisibilityModifier(coordinates, visibilityPct, onVisibilityChange).let { factory ->
    composed { factory(this) }
}
