/*
 * Function object that reads the Animatable's d() result as a Number, converts it to Float and
 * hands it to the receiver's w.
 */
package app.dynamiccontent.compose

import androidx.compose.animation.core.Animatable

class AlphaUpdater(
    private val state: Animatable<*, *>,
    private val value: Int,
) : (C0.d0_2) -> Unit {
    override fun invoke(`this$graphicsLayer`: C0.d0_2) {
        `this$graphicsLayer`.w((state.d() as Number).toFloat())
    }
}
