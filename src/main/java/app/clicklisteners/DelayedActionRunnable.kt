/*
 * Runs one of three deferred actions, chosen by kind, on a target cast to that kind's type. Any
 * kind other than 0 or 1 hides an overlay.
 */
package app.clicklisteners

import app.overlay.OverlayController

class DelayedActionRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {
    override fun run() {
        val target = target
        when (kind) {
            1 -> {
                val manager = target as com.amplitude.experiment.b_2
                // Locks on the same object it then calls, so this call cannot interleave with
                // other code synchronized on it.
                synchronized(manager.f) {
                    manager.f.a()
                }
            }

            0 -> {
                target as DisplayInitializer
                target.applyState(true)
            }

            else -> {
                target as OverlayController
                target.setShown(false)
            }
        }
    }
}
