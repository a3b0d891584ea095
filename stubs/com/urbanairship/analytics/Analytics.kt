// Stand-in for the Airship SDK's com.urbanairship.analytics.Analytics (urbanairship-core, not
// served by Maven Central): keeps the events added, in order, while the privacy manager's analytics
// feature is enabled (as the service drops them otherwise); nothing is uploaded.
package com.urbanairship.analytics

import com.urbanairship.PrivacyManager

class Analytics(private val privacyManager: PrivacyManager) {
    private val events = ArrayList<CustomEvent>()

    /** Events added so far, oldest first. */
    val addedEvents: List<CustomEvent> get() = synchronized(events) { events.toList() }

    fun addEvent(event: CustomEvent) {
        if (!privacyManager.isEnabled(PrivacyManager.FEATURE_ANALYTICS)) return
        synchronized(events) { events += event }
    }
}
