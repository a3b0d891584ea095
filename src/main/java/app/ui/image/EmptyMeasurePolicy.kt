/*
 * Lays out no children and takes the largest allowed size on each bounded axis, falling back to
 * the minimum when an axis is unbounded.
 */
package app.ui.image

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object EmptyMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A bounded width of 0..300 gives 300; an unbounded width with minimum 40 gives 40.
        return layout(
            if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth,
            if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight,
        ) {}
    }
}
