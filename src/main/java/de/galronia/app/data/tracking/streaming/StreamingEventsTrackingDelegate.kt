/*
 * Tracks a batch of streaming events under one event type, implementing StreamingTracker and
 * reusing mapAndLogEvent from EventsTracker. trackStreamingEvent picks a screen and resolves the
 * type to a TrackingEventName. It then wraps both with the event list into a
 * StreamingTrackingEventParameter and hands it to the parameters mapper. Types whose name cannot
 * be resolved end the call without logging.
 */
package de.galronia.app.data.tracking.streaming

import app.tracking.streaming3.StreamingTrackingEventMapper
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventParametersToTrackingEventMapper
import de.galronia.app.data.tracking.streaming.model.StreamingTrackingEventParameter
import de.galronia.app.data.tracking.streaming.model.UnsupportedStreamingTrackingEventTypeException
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import tracking4.StreamingTracker

internal class StreamingEventsTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val streamingTrackingEventTypeToTrackingEventNameMapper: StreamingTrackingEventMapper,
    private val streamingTrackingEventParametersToTrackingEventMapper: StreamingTrackingEventParametersToTrackingEventMapper,
) : StreamingTracker, EventsTracker {
    override suspend fun trackStreamingEvent(events: List<StreamingTrackingEventInformation>, type: StreamingTrackingEventType) {
        // ShowList element view and click types carry their own screen and use it. Every other
        // type asks the logger, and this happens even when the name lookup below then returns
        // null.
        val screen = when (type) {
            is StreamingTrackingEventType.ShowList.ElementView -> type.screen
            is StreamingTrackingEventType.ShowList.ElementClick -> type.screen
            else -> trackingEventLogger.getScreen()
        }
        // A null name means the type was unsupported or its mapping failed, so the whole batch is
        // dropped.
        val trackingEventName = type.toTrackingEventNameOrNull() ?: return
        val parameters = StreamingTrackingEventParameter(
            trackingEventName = trackingEventName,
            trackingEventInformationList = events,
            eventType = type,
            screen = screen,
        )
        mapAndLogEvent(
            mapper = streamingTrackingEventParametersToTrackingEventMapper,
            source = parameters,
        )
    }

    private suspend fun StreamingTrackingEventType.toTrackingEventNameOrNull(): TrackingEventName? = runCatching {
        streamingTrackingEventTypeToTrackingEventNameMapper.map(this)
    }.onFailure { throwable ->
        // Rethrows if the coroutine was cancelled
        if (throwable is CancellationException) coroutineContext.ensureActive()
        // ensureActive throws only when the coroutine is no longer active. A CancellationException
        // raised while the coroutine is still active falls through, is logged, and yields null
        // like other failures.
        if (throwable !is UnsupportedStreamingTrackingEventTypeException) Logger2.e(throwable, "Error mapping event type to tracking event name")
    }.getOrNull()
}
