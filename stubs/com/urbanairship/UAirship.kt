// Stand-in for the Airship SDK's com.urbanairship.UAirship (urbanairship-core, not served by Maven
// Central). Holds the channel, contact and analytics of one take-off; nothing is sent anywhere.
package com.urbanairship

import android.app.Application
import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact

class UAirship private constructor(val application: Application, val airshipConfigOptions: AirshipConfigOptions?) {

    val channel: AirshipChannel = AirshipChannel()
    val contact: Contact = Contact()
    val analytics: Analytics = Analytics()

    companion object {
        @Volatile
        private var instance: UAirship? = null

        @JvmStatic
        val isFlying: Boolean get() = instance != null

        @JvmStatic
        val isTakingOff: Boolean get() = false

        /** Takes off once; later calls keep the first instance. */
        @JvmStatic
        @JvmOverloads
        fun takeOff(application: Application, options: AirshipConfigOptions? = null): UAirship =
            synchronized(this) { instance ?: UAirship(application, options).also { instance = it } }

        /** The instance made by [takeOff]; like the SDK it fails when Airship has not taken off. */
        @JvmStatic
        fun shared(): UAirship =
            instance ?: throw IllegalStateException("Take off must be called before shared()")
    }
}
