/*
 * Runs a cleanup action chosen by kind. Kind 0 releases one use of a view's tracking state; other
 * kinds detach a child transition from its parent.
 */
package app.di.definitions2

import android.view.View
import androidx.compose.animation.core.Transition

class DetachCleanup(
    val kind: Int,
    val owner: Any?,
    val target: Any?,
) : j0.C_2 {

    @Suppress("UNCHECKED_CAST")
    override fun a() {
        when (kind) {
            0 -> {
                val state = owner as ViewTrackingState
                val view = target as View

                // The two view resets and the listener removal run only on the call that brings
                // useCount exactly to zero, so the view stays wired while other users remain.
                state.useCount--
                if (state.useCount == 0) {
                    U1.I_2.d_2.l(view, null)
                    U1.I_2.p(view, null)
                    view.removeOnAttachStateChangeListener(state.attachListener)
                }
            }
            else -> {
                val parent = owner as Transition<Any?>
                // Removes the target from the parent's j collection.
                parent.j.remove(target as Transition<Any?>)
            }
        }
    }
}
