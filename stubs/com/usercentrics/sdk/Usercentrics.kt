// Stand-in for the Usercentrics SDK's entry point com.usercentrics.sdk.Usercentrics (usercentrics, not
// served by Maven Central): initialize() makes the in-memory UsercentricsSDK of the given settings id;
// isReady() answers once it is made, with its ready status.
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.errors.NotInitializedException
import com.usercentrics.sdk.errors.UsercentricsError

object Usercentrics {
    @Volatile
    private var sdk: UsercentricsSDK? = null
    private val pending = ArrayList<(UsercentricsReadyStatus) -> Unit>()

    /** The initialized SDK; throws NotInitializedException before initialize(). */
    @JvmStatic
    val instance: UsercentricsSDK
        get() = sdk ?: throw NotInitializedException()

    @JvmStatic
    fun initialize(context: Context, options: UsercentricsOptions) {
        val ready: List<(UsercentricsReadyStatus) -> Unit>
        val created: UsercentricsSDK
        synchronized(this) {
            val current = sdk
            if (current != null && current.options.settingsId == options.settingsId) return
            created = UsercentricsSDK(options)
            sdk = created
            ready = pending.toList()
            pending.clear()
        }
        val status = created.readyStatus()
        ready.forEach { it(status) }
    }

    /** Calls onSuccess now when initialized, else once initialize() runs. */
    @JvmStatic
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val current = synchronized(this) { sdk ?: run { pending += onSuccess; null } } ?: return
        onSuccess(current.readyStatus())
    }

    /** Drops the SDK instance; the next initialize() starts over. */
    @JvmStatic
    fun reset() {
        synchronized(this) { sdk = null; pending.clear() }
    }
}
