/*
 * Turns an interaction event into a TrackingEvent named "interaction" and sends it to the tracking
 * logger. The event's name and action go under the component key and the type key.
 */
package app.tracking5

import de.galronia.app.data.tracking.amplitude.constant.InteractionPropertyKey
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import timber.log.Timber
import app.tracking11.InteractionTracker as IInteractionTracker

class InteractionTracker(
    override val trackingEventLogger: TrackingEventLogger
) : EventsTracker,
    IInteractionTracker {

    override suspend fun trackEvent(event: InteractionTrackingEvent) {
        val trackingEvent = TrackingEvent(
            name = "interaction",
            params = mapOf(
                InteractionPropertyKey.COMPONENT.value to event.eventName,
                InteractionPropertyKey.TYPE.value to event.action
            )
        )
        // A failure inside the logger is caught and only logged through Timber, so it never
        // reaches the caller of trackEvent.
        runCatching {
            trackingEventLogger.logTrackingEvent(trackingEvent)
        }.onFailure {
            Timber.e(it, "Failed to track interaction event $event")
        }
    }
}
