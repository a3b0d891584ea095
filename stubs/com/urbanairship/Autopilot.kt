// Stand-in for the Airship SDK's com.urbanairship.Autopilot (urbanairship-core, not served by Maven
// Central): takes Airship off with the application of the given context.
package com.urbanairship

import android.app.Application
import android.content.Context

open class Autopilot {
    companion object {
        @JvmStatic
        fun automaticTakeOff(context: Context) {
            val application = context.applicationContext as? Application ?: return
            UAirship.takeOff(application)
        }
    }
}
