// Stand-in for the Airship SDK's com.urbanairship.push.IncomingPushRunnable (urbanairship-core, not
// served by Maven Central): takes Airship off if needed and hands the push to its push manager.
package com.urbanairship.push

import android.content.Context
import com.urbanairship.Autopilot
import com.urbanairship.UALog
import com.urbanairship.UAirship

class IncomingPushRunnable private constructor(
    private val context: Context,
    private val message: PushMessage,
    private val providerClass: String
) : Runnable {

    override fun run() {
        Autopilot.automaticTakeOff(context)
        if (!UAirship.isFlying) {
            UALog.e("Unable to process push, Airship is not flying.")
            return
        }
        UALog.v("Processing push from %s", providerClass)
        UAirship.shared().pushManager.onPushReceived(message)
    }

    class Builder(private val context: Context) {
        var message: PushMessage? = null
        var providerClass: String? = null

        fun build(): IncomingPushRunnable = IncomingPushRunnable(
            context.applicationContext,
            requireNotNull(message) { "Push Message missing" },
            requireNotNull(providerClass) { "Provider class missing" }
        )
    }
}
