package tracking4

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType

interface StreamingTracker {
    /**
     * All events in the list share the single eventType. Failure comes back in the Result.
     */
    suspend fun trackStreamingEvents(
        events: List<StreamingCategoryEvent>,
        eventType: StreamingTrackingEventType
    ): Result<Unit>
}
