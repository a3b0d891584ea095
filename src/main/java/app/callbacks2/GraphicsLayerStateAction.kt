/*
 * Adapts a value held in mutable state to a one-argument callback: case 0 hands a float to the
 * function in the state, and any other index applies an animated scale to a graphics layer.
 */
package app.callbacks2

import androidx.compose.animation.core.Animatable
import graphics.LayerScope
import state.MutableValueState

class GraphicsLayerStateAction (
    val caseIndex: Int,
    val state: MutableValueState<*>,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val f = o as Float
                (state.value as Function1<Any?, Any?>).invoke(f)
                Unit
            }
            else -> (o as LayerScope).let {
                // Both axes read the same animated value, so the layer always scales uniformly.
                it.setScaleX(((state.value as Animatable<*, *>).d() as Number).toFloat())
                it.setScaleY(((state.value as Animatable<*, *>).d() as Number).toFloat())
                Unit
            }
        }
    }
}
