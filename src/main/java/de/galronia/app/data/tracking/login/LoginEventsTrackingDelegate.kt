/*
 * Implements the flow collector callbacks by logging one tracking event per callback through the
 * shared logger. Start, complete, cancel and collectAll each log a fixed event name. emitError
 * instead maps the throwable together with the LOGIN name into a full tracking event, logs that,
 * and passes on anything the mapping or logging throws.
 */
package de.galronia.app.data.tracking.login

import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import kotlinx.coroutines.ensureActive
import app.flow.collect.FlowCollectorCallbacks
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class LoginEventsTrackingDelegate(
    private val trackingEventLogger: TrackingEventLogger,
    private val trackingEventNameAndThrowableToTrackingEventMapper: TrackingEventNameAndThrowableToTrackingEventMapper,
) : FlowCollectorCallbacks {
    override suspend fun emitStart() {
        trackingEventLogger.logEvent("account_login_click")
    }

    override suspend fun emitComplete() {
        trackingEventLogger.logEvent("account_logout")
    }

    override suspend fun emitError(throwable: Throwable) {
        // Any failure from mapping or logging leaves emitError through getOrThrow. A
        // CancellationException is first checked against the current job, so an active job still
        // rethrows the caught exception. On success, getOrThrow just returns Unit.
        runCatching {
            val trackingEvent = trackingEventNameAndThrowableToTrackingEventMapper.mapToTrackingEvent(TrackingEventName.LOGIN, throwable)
            trackingEventLogger.logTrackingEvent(trackingEvent)
        }.onFailure { exception ->
            // A cancelled job rethrows its own cancellation instead of the caught one
            if (exception is CancellationException) coroutineContext.ensureActive()
        }.getOrThrow()
    }

    override suspend fun emitCancel() {
        trackingEventLogger.logEvent("account_password_forgot")
    }

    override suspend fun collectAll() {
        trackingEventLogger.logEvent("account_login")
    }
}
