/*
 * Pairs two independent one-dimensional velocity trackers, one per axis.
 */
package app.callbacks2

import androidx.compose.ui.input.pointer.util.VelocityTracker1D

class TwoAxisVelocityTracker {
    @JvmField
    val xTracker = VelocityTracker1D(0)

    @JvmField
    val yTracker = VelocityTracker1D(0)
}
