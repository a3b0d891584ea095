// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsEvent (usercentrics, not
// served by Maven Central): listeners told when the consents change.
package com.usercentrics.sdk

object UsercentricsEvent {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<UsercentricsDisposableEvent<UpdatedConsentPayload>>()

    @JvmStatic
    fun onConsentUpdated(callback: (UpdatedConsentPayload) -> Unit): UsercentricsDisposableEvent<UpdatedConsentPayload> =
        UsercentricsDisposableEvent(callback) { listeners.remove(it) }.also { listeners += it }

    internal fun consentUpdated(payload: UpdatedConsentPayload) {
        listeners.forEach { it.callback(payload) }
    }
}
