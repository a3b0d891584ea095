/*
 * Holds a box size and one measured placeable, and at layout time places the placeable through the
 * scope it is given, at offsets derived from that box size.
 */
package search.filter.ui

import androidx.compose.ui.layout.v_2
import mathutil.Rounding

/** Places [placeable] centered within [width] x [height]. */
class CenteredPlacement(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val placeable: v_2,
) : (v_2.a_2) -> Unit {
    override fun invoke(scope: v_2.a_2) {
        v_2.a_2.s(
            scope,
            placeable,
            Rounding.roundToInt((width - placeable.d) / 2f),
            Rounding.roundToInt((height - placeable.e) / 2f),
        )
    }
}
