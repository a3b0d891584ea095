package app.tracking5

import de.galronia.app.data.tracking.amplitude.constant.InteractionPropertyKey
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import timber.log.Timber
import tracking.IInteractionTracker

class InteractionTracker(
    override val eventLogger: TrackingEventLogger
) : EventsTracker,
    IInteractionTracker {

    override suspend fun trackEvent(event: InteractionTrackingEvent) {
        // Every event has the fixed name "interaction". The event's name goes under the component
        // key and its action under type.
        val trackingEvent = TrackingEvent(
            eventName = "interaction",
            eventProperties = mapOf(
                InteractionPropertyKey.COMPONENT.value to event.getEventName(),
                InteractionPropertyKey.TYPE.value to event.getAction()
            )
        )
        // Logging failures are written to the log and swallowed, so callers never get a tracking
        // exception.
        runCatching {
            eventLogger.logTrackingEvent(trackingEvent)
        }.onFailure {
            Timber.e(it, "Failed to track interaction event $event")
        }
    }
}
