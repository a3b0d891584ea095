// Stand-in for Tealium's com.tealium.dispatcher.TealiumView (tealium kotlin-core, not served by
// Maven Central): a screen view, tracked under "tealium_event" with type "view".
package com.tealium.dispatcher

class TealiumView(val viewName: String, private val data: Map<String, Any?>? = null) : Dispatch {
    override fun payload(): Map<String, Any?> =
        (data ?: emptyMap()) + mapOf("tealium_event" to viewName, "tealium_event_type" to "view", "screen_title" to viewName)
}
