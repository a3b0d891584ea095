package de.galronia.app.data.tracking.appsflyer.util

import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import logging.Logger

/**
 * Logs an event with its additional info to the [AppsFlyerDataSource] so that it can be tracked.
 *
 * @see logAppsFlyerEvent to log a new event.
 * @see tracker to see the data source that takes care of tracking.
 *
 * @param EventInfo additional information that is needed to build the tracking event
 * @param TrackingEvent a [AppsFlyerTrackingEvent] that is created with [EventInfo] (see [buildTrackingEvent])
 *
 */
interface AppsFlyerEventLogger<EventInfo : Any?, TrackingEvent : AppsFlyerTrackingEvent> {
    val tracker: AppsFlyerDataSource

    /**
     * Tries to build an [AppsFlyerTrackingEvent] from [additionalInfo].
     * Potential exceptions are handled by [logAppsFlyerEvent]
     */
    suspend fun buildTrackingEvent(additionalInfo: EventInfo): TrackingEvent

    /**
     * Tries to track a new event.
     * If it fails, a new log message is created with [Logger.e]
     * @param eventInfo things that are needed to build a tracking event
     */
    suspend fun logAppsFlyerEvent(eventInfo: EventInfo) {
        // Every failure from building or tracking, cancellation included, is caught and only
        // logged, so this method never throws. The message uses eventInfo's toString, and a null
        // info prints as "null".
        runCatching {
            // If building fails, nothing reaches the tracker.
            val trackingEvent = buildTrackingEvent(eventInfo)
            tracker.trackEvent(trackingEvent)
        }.onFailure { error ->
            Logger.e(error, "Failed to log event: $eventInfo")
        }
    }
}
