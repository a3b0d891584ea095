/*
 * Stores each callback argument into the shared MutableState, with kind choosing whether
 * coordinates, a Boolean or a measured size is kept.
 */
package app.dynamiccontent.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class StateSetterLambda(
    private val kind: Int,
    private val state: MutableState<Any?>,
    ) : Function1<Any?, Unit> {
        override fun invoke(coords: Any?) {
            when (this.kind) {
                0 -> {
                    state.value = coords as LayoutCoordinates
                }

                1 -> {
                    state.value = coords as LayoutCoordinates
                }

                2 -> {
                    state.value = coords as Boolean
                }

                else -> {
                    // Any kind other than 0, 1 or 2 keeps only the size, so readers of the state
                    // get a size, not coordinates.
                    val size = (coords as LayoutCoordinates).size
                    state.value = size
                }
            }
        }
    }
