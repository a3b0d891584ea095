// Stand-in for the Airship SDK's com.urbanairship.analytics.Analytics (urbanairship-core, not
// served by Maven Central): keeps the events added, in order; nothing is uploaded.
package com.urbanairship.analytics

class Analytics {
    private val events = ArrayList<CustomEvent>()

    /** Events added so far, oldest first. */
    val addedEvents: List<CustomEvent> get() = synchronized(events) { events.toList() }

    fun addEvent(event: CustomEvent) {
        synchronized(events) { events += event }
    }
}
