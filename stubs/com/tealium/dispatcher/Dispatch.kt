// Stand-in for Tealium's com.tealium.dispatcher.Dispatch (tealium kotlin-core, not served by Maven
// Central): one tracked event or view and its data.
package com.tealium.dispatcher

interface Dispatch {
    fun payload(): Map<String, Any?>
}
