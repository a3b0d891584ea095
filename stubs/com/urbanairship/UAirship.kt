// Stand-in for the Airship SDK's com.urbanairship.UAirship (urbanairship-core, not served by Maven
// Central). Holds the channel, contact, analytics and push manager of one take-off; nothing is sent
// anywhere.
package com.urbanairship

import android.app.Application
import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.push.PushManager

class UAirship private constructor(val application: Application, val airshipConfigOptions: AirshipConfigOptions?) {

    val channel: AirshipChannel = AirshipChannel()
    val contact: Contact = Contact()
    val privacyManager: PrivacyManager = PrivacyManager()
    val analytics: Analytics = Analytics(privacyManager)
    val pushManager: PushManager = PushManager()

    /** Called with the instance once Airship is ready. */
    fun interface OnReadyCallback {
        fun onAirshipReady(airship: UAirship)
    }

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
        fun takeOff(application: Application, options: AirshipConfigOptions? = null): UAirship {
            val airship = synchronized(this) { instance ?: UAirship(application, options).also { instance = it } }
            val ready = synchronized(waiting) { waiting.toList().also { waiting.clear() } }
            ready.forEach { it.onAirshipReady(airship) }
            return airship
        }

        private val waiting = ArrayList<OnReadyCallback>()

        /** Calls back now if Airship has taken off, else once it does. */
        @JvmStatic
        fun shared(callback: OnReadyCallback) {
            val airship = synchronized(this) { instance.also { if (it == null) synchronized(waiting) { waiting += callback } } }
            airship?.let { callback.onAirshipReady(it) }
        }

        /** The instance made by [takeOff]; like the SDK it fails when Airship has not taken off. */
        @JvmStatic
        fun shared(): UAirship =
            instance ?: throw IllegalStateException("Take off must be called before shared()")
    }
}
