/*
 * Forwards a batch of show-list streaming tracking events to trackStreamingEventUseCase. Any
 * failure is logged instead of propagated, but cancellation of the current coroutine still
 * propagates through ensureActive.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import logging.ErrorLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun UpcomingShowTeaserViewModel.trackEvent(
    events: List<StreamingTrackingEventInformation>,
    streamingTrackingEventType: StreamingTrackingEventType.ShowList,
) {
    try {
        trackStreamingEventUseCase.execute(events, streamingTrackingEventType)
    } catch (e: Throwable) {
        // Rethrows if the coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        // The message includes the whole events list and the event type.
        ErrorLogger.e(e, "Error tracking event $events with type $streamingTrackingEventType")
    }
}
