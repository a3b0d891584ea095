/*
 * Sends screen-view tracking events and remembers the last screen whose event was sent
 * successfully. That screen fills in each event's previous page type, and logTrackedEvent uses it
 * to skip repeats. Implementers supply the stored screen, event building and sending. logEvent
 * builds the event data from the current screen, sends it, and only then advances the screen.
 * Failures are logged through Timber and not rethrown, except when the caller's own coroutine has
 * been cancelled.
 */
package de.galronia.app.data.tracking.screen

import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.screen.model.ScreenTrackingEventData
import de.galronia.app.domain.tracking.screen.Screen
import timber.log.Timber
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import app.tracking2.ScreenTrackingInfo
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

interface ScreenTrackingEventLoggerBase {
    /**
     * Last successfully logged screen. While it is null, getPageType reports "(entrance)".
     */
    var screen: Screen?
    suspend fun buildTrackingEvent(eventData: ScreenTrackingEventData): TrackingEvent

    suspend fun sendEvent(event: TrackingEvent)

    /**
     * Log screen event only when it is different from the last logged screen
     */
    suspend fun logTrackedEvent(screen: Screen, eventData: TrackingEvent) {
        // A null stored screen never equals the non-null argument, so the first call always sends.
        if (screen == this.screen) return
        val result: Result<Unit> = try {
            sendEvent(eventData)
            Result.success(Unit)
        } catch (t: Throwable) {
            // Rethrows if the calling coroutine itself was cancelled
            if (t is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(t)
        }
        result.exceptionOrNull()?.let { t ->
            if (t is CancellationException) currentCoroutineContext().ensureActive()
            Timber.e(t, "Could not log screen event with $eventData")
        }
        // Only a successful send advances the stored screen, so after a failure the same screen is
        // sent again on its next call.
        if (result.isSuccess) this.screen = screen
    }

    suspend fun logPendingScreenEvents(pendingEvents: LinkedHashSet<ScreenTrackingInfo>) {
        // Events run in insertion order. Each event's previousPageType comes from the screen
        // stored by the last successful event before it.
        pendingEvents.forEach { logEvent(it) }
    }

    /**
     * A null screen, a null pageType and an empty value all map to "(entrance)".
     */
    fun getPageType(): String =
        screen?.pageType?.value?.ifEmpty { "(entrance)" } ?: "(entrance)"

    suspend fun logEvent(trackingInfo: ScreenTrackingInfo) {
        // Built before sending so previousPageType reflects the screen prior to this event.
        val eventData = trackingInfo.toEventData()
        val eventResult: Result<TrackingEvent> = try {
            Result.success(buildTrackingEvent(eventData))
        } catch (t: Throwable) {
            // Rethrows if the calling coroutine itself was cancelled
            if (t is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(t)
        }
        val result: Result<Unit> = if (eventResult.isFailure) {
            val error = eventResult.exceptionOrNull()
            if (error is CancellationException) currentCoroutineContext().ensureActive()
            // A failed Result always holds an exception, so the fallback only satisfies the
            // nullable type.
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                sendEvent(eventResult.getOrThrow())
                Result.success(Unit)
            } catch (t: Throwable) {
                if (t is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(t)
            }
        }
        result.exceptionOrNull()?.let { t ->
            if (t is CancellationException) currentCoroutineContext().ensureActive()
            // Always yields the name of the TrackingEvent type, not the runtime class of the built
            // event.
            val eventName = TrackingEvent::class.simpleName
            Timber.e(
                t,
                "Could not log $eventName with ${eventData.screen}, ${eventData.previousPageType}, ${eventData.countryCode}, and ${eventData.crossDeviceToken}"
            )
        }
        if (result.isSuccess) screen = trackingInfo.screen
    }

    fun ScreenTrackingInfo.toEventData(): ScreenTrackingEventData = ScreenTrackingEventData(
        screen = screen,
        previousPageType = getPageType(),
        countryCode = countryCode,
        crossDeviceToken = crossDeviceToken
    )
}
