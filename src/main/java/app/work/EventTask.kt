/*
 * Runs one of three deferred actions chosen by kind. Kind 0 does no work itself: it wraps the
 * request in a DispatchTask of kind 0 and posts that to the holder's handler, moving the call onto
 * the handler's thread. The last kind records an event in metered usage only when a flag allows
 * it.
 */
package app.work

import android.os.Handler
import com.amazonaws.ivs.broadcast.CameraSource
import com.urbanairship.meteredusage.AirshipMeteredUsage

class EventTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 needs a target that passes both this cast and the cast on the holder
                // lookup, or it throws.
                this.target as Session2
                this.argument as Request
                val holder: RequestHolder = (this.target as androidx.media3.exoplayer.audio.c_2.a_2).`this$0`.X0
                val handler: Handler? = holder.handler
                // With no handler set the request is dropped without error.
                if (handler != null) {
                    handler.post(DispatchTask(0, holder, this.argument))
                }
            }
            1 -> {
                target as CameraSource
                argument as CameraSource
                CameraSource.d(target, argument)
            }
            else -> {
                val automation = target as com.urbanairship.automation.b_2
                var event = argument as Vb.g_2
                val meteredUsage: AirshipMeteredUsage = automation.m
                // When this flag is off the event is neither stored nor followed by the h(0L)
                // call.
                if (meteredUsage.j.get().d) {
                    val isEnabled = meteredUsage.f.e(16)
                    if (!isEnabled) {
                        // The rebuilt event keeps only fields a and c; the other four are null.
                        event = Vb.g_2(event.a, null, event.c, null, null, null)
                    }
                    meteredUsage.g.b(event)
                    meteredUsage.h(0L)
                }
            }
        }
    }
}
