/*
 * Runs one of three deferred actions chosen by kind; kind 0 has the same shape as DispatchTask
 * kind 0 but calls z on the request.
 */
package app.work

import android.content.Intent
import android.util.Log
import androidx.fragment.app.strictmode.Violation

class StrictModeTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as RequestHolder
                argument as Request
                target.listener.`this$0`.s.z(argument)
            }
            1 -> {
                (target as com.google.firebase.messaging.l_2).a(argument as Intent)
            }
            else -> throw (argument as Violation).apply {
                // apply logs the violation, naming the nullable target string, before the throw,
                // so the log line appears even if a caller catches it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", this)
            }
        }
    }
}
