/*
 * Measures the wrapped content with the incoming constraints, then reports a layout at least as
 * large as the packed DpSize, converted through w0, and hands placement to CenteredPlacement.
 * Equality and hashCode depend only on size, so two instances with the same size compare equal.
 */
package search.filter.ui

import androidx.compose.ui.layout.o_2
import layout.Measurable
import layout.MeasureResult
import unit.DpSize

/** Layout modifier that enlarges its content to at least [size] and centers it. */
class FixedSizeModifier(
    @JvmField val size: Long,
) : androidx.compose.ui.layout.h_2 {
    override fun b(
        thisMeasure: o_2,
        measurable: Measurable,
        constraints: Long,
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = maxOf(placeable.d, thisMeasure.w0(DpSize.width(size)))
        val height = maxOf(placeable.e, thisMeasure.w0(DpSize.height(size)))

        return o_2.p1(thisMeasure, width, height, CenteredPlacement(width, height, placeable))
    }

    override fun <R> d(initial: R, operation: (R, androidx.compose.ui.b_2.b_3) -> R): R =
        operation.invoke(initial, this)

    override fun equals(other: Any?) =
        other is FixedSizeModifier &&
                size == other.size

    override fun hashCode() = size.hashCode()
}
