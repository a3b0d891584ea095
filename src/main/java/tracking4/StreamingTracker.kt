package tracking4

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType

interface StreamingTracker {
    /**
     * All events in the list share the single eventType.
     */
    suspend fun trackStreamingEvent(
        events: List<StreamingTrackingEventInformation>,
        type: StreamingTrackingEventType
    )
}
