/*
 * Writes the value it is called with into a shared state holder; kind 0 stores Coordinates, 1 a
 * Boolean, any other kind the packed position as PackedColor.
 */
package feed.ui

import app.compose.MutableStateHolder
import app.graphics.PackedColor
import app.layout.Coordinates

class StateSetter(val kind: Int, val state: MutableStateHolder<Any?>) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // If the argument has another type, the cast throws instead of storing it.
                val coordinates = p1 as Coordinates
                state.value = coordinates
            }

            1 -> {
                val isVisible = p1 as Boolean
                state.value = isVisible
            }

            else -> {
                val coordinates = p1 as Coordinates
                val positionPacked = coordinates.positionPacked()
                state.value = PackedColor(positionPacked)
            }
        }
    }
}
