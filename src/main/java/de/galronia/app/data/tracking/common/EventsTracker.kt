/*
 * Extends Tracker with two helpers that map a source with a BaseMapper and pass the resulting
 * TrackingEvent to trackingEventLogger. One overload expects the mapper to produce the event
 * itself, and the other builds it from a property map plus an event name.
 */
package de.galronia.app.data.tracking.common

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import logging.Logger
import tracker.Tracker

interface EventsTracker : Tracker {

    /**
     * Implementers supply the logger that every successfully mapped event is handed to.
     */
    val trackingEventLogger: TrackingEventLogger

    // Failures are logged and then rethrown to the caller
    suspend fun <T : Any, M : BaseMapper<T, out TrackingEvent>> mapAndLogEvent(mapper: M, source: T) = runCatching {
        mapper.map(source)
            .let(trackingEventLogger::logTrackingEvent)
    }.onFailure {
        Logger.e(
            it,
            "Could not map to ${TrackingEvent::class.simpleName} from $source with mapper ${mapper::class.simpleName}",
        )
    }.getOrThrow()

    /**
     * Failures here are logged with the event name and then rethrown, like in the first overload.
     */
    suspend fun <T : Any, M : BaseMapper<T, out Map<String, Any?>>> mapAndLogEvent(
        mapper: M,
        source: T,
        name: TrackingEventName,
    ) = runCatching {
        // Null-valued properties are dropped before the event is built, so mapped {"a" to 1, "b"
        // to null} is sent as params {"a" to 1}.
        mapper.map(source)
            .let { props -> TrackingEvent(name.value, params = props.filterValues { it != null }.mapValues { it.value!! }) }
            .let(trackingEventLogger::logTrackingEvent)
    }.onFailure { Logger.e(it, "Could not track ${name.value} from $source") }
        .getOrThrow()
}
