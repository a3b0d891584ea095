// Stand-in for Tealium's com.tealium.dispatcher.TealiumEvent (tealium kotlin-core, not served by
// Maven Central): an event, tracked under "tealium_event" with type "event".
package com.tealium.dispatcher

class TealiumEvent(val eventName: String, private val data: Map<String, Any?>? = null) : Dispatch {
    override fun payload(): Map<String, Any?> =
        (data ?: emptyMap()) + mapOf("tealium_event" to eventName, "tealium_event_type" to "event")
}
