// Stand-in for the Airship SDK's com.urbanairship.push.PushManager (urbanairship-core, not served
// by Maven Central): keeps the push token and the pushes handed to Airship; no notification is
// posted and nothing is sent.
package com.urbanairship.push

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PushManager {
    private val received = ArrayList<PushMessage>()

    /** The token of the push provider, as last reported by [onTokenChanged]. */
    @Volatile
    var pushToken: String? = null
        private set

    /** The class name of the provider that reported [pushToken]. */
    @Volatile
    var pushProviderClass: String? = null
        private set

    /** Pushes handed to Airship so far, oldest first. */
    val receivedPushes: List<PushMessage> get() = synchronized(received) { received.toList() }

    fun onTokenChanged(providerClass: Class<*>?, token: String?) {
        pushProviderClass = providerClass?.name
        pushToken = token
    }

    internal fun onPushReceived(message: PushMessage) {
        synchronized(received) { received += message }
    }

    companion object {
        /** Runs incoming pushes one after another, like the SDK's serial push executor. */
        @JvmField
        val PUSH_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
