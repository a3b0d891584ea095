// Stand-in for Tealium's com.tealium.collectdispatcher.CollectDispatcher (tealium
// kotlin-collect-dispatcher, not served by Maven Central): keeps the payloads handed to it in order
// instead of sending them to Tealium's collect endpoint.
package com.tealium.collectdispatcher

class CollectDispatcher {
    private val sent = ArrayList<Map<String, Any?>>()

    val name: String get() = "COLLECT_DISPATCHER"

    /** Payloads dispatched so far, oldest first. */
    val dispatched: List<Map<String, Any?>> get() = synchronized(sent) { sent.toList() }

    fun onDispatchSend(payload: Map<String, Any?>) {
        synchronized(sent) { sent += payload.toMap() }
    }

    fun onBatchDispatchSend(payloads: List<Map<String, Any?>>) {
        synchronized(sent) { payloads.forEach { sent += it.toMap() } }
    }
}
