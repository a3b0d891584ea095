/*
 * Places a run of children in a layout pass, one position per child, taken from the cross
 * alignment and the precomputed offsets.
 */
package app.di.definitions2

import androidx.compose.foundation.layout.k_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.unit.LayoutDirection
import kotlin.Unit
import kotlin.jvm.functions.Function1

class PlacementArranger(
    val sizes: IntArray?,
    val startSize: Int,
    val spacing: Int,
    val endIndex: Int,
    val placeables: Array<v_2?>,
    val measureScope: k_2,
    val totalSize: Int,
    val layoutDirection: LayoutDirection,
    val offsets: IntArray,
) : Function1<v_2.a_2, Unit> {

    override fun invoke(placementScope: v_2.a_2) {

        // A null sizes array gives a base of 0; otherwise the entry at startSize is added to every
        // child's position.
        val current = sizes?.get(startSize) ?: 0
        val start = spacing
        // The loop runs from spacing up to endIndex, exclusive, and offsets is indexed from zero
        // relative to that start. Every placeable in that range must be non-null, or the !!
        // throws.
        for (index in start until endIndex) {
            val placeable = placeables[index]!!
            val parentData = placeable.f() as? LayoutParentData
            // the child's own cross alignment wins over the default one
            val arrangement = parentData?.crossAlignment ?: measureScope.k()
            val size = measureScope.j(placeable)
            // The alignment receives the space left over. With totalSize 100 and size 40 it gets
            // 60; if it returns 30 and the base is 5, the position is 35.
            val position = arrangement.a(totalSize - size, layoutDirection) + current
            // measureScope.l() picks the argument order, so the offset and the computed position
            // swap which coordinate they fill.
            if (measureScope.l()) {
                v_2.a_2.s(placementScope, placeable, offsets[index - start], position)
            } else {
                v_2.a_2.s(placementScope, placeable, position, offsets[index - start])
            }
        }
    }
}
