/*
 * Sends player events and player screen views to tracking use cases, attaching the timer's elapsed
 * seconds to each. A collector started at construction reads reaction events from a state flow and
 * throttles them with throttleFirst over a 60-second window. Every other event goes straight to
 * its use case on the caller's coroutine. Failures are logged instead of thrown, except that
 * cancellation of the caller propagates.
 */
package de.galronia.app.zenvivel.player.manager

import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType.Player
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase.PlayerEventTrackingParameters
import de.galronia.app.util.extension.flow.throttleFirst
import logging.Logger2
import common.ElapsedTimer
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class PlayerEventsTrackingManager(
    private val trackStreamingPlayerEventUseCase: TrackStreamingPlayerEventUseCase,
    private val trackPlayerScreenUseCase: TrackPlayerScreenUseCase,
    private val playerElapsedTimeCalculator: ElapsedTimer,
    defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Starts as null, which filterNotNull skips. As a StateFlow it ignores an emission equal to
     * its current value and keeps only the newest value when the collector lags.
     */
    private val playerEventState = MutableStateFlow<PlayerEventTrackingParameters?>(null)

    init {
        // The scope has its own SupervisorJob, so the collector is not bound to any caller's
        // lifetime.
        CoroutineScope(defaultDispatcher + SupervisorJob()).launch {
            playerEventState
                .filterNotNull()
                .throttleFirst(flowTimeoutMillis)
                .collect {
                    trackStreamingPlayerEventUseCase.execute(it)
                }
        }
    }

    suspend fun trackEvent(event: Player, mediaType: StreamType) {
        // runCatching also catches CancellationException, which is why getOrElse checks for it.
        runCatching {
            val trackingParameters = PlayerEventTrackingParameters(
                event,
                mediaType,
                playerElapsedTimeCalculator.getElapsedSeconds()
            )
            // Reactions go through the throttled state flow; other events are tracked right away
            if (event == Player.Reaction) playerEventState.emit(trackingParameters)
            else trackStreamingPlayerEventUseCase.execute(trackingParameters)
        }.getOrElse {
            // Rethrows if the calling coroutine was cancelled
            if (it is CancellationException) coroutineContext.ensureActive()
            // Reached for ordinary failures and for a CancellationException raised while the
            // caller is still active; both are logged and swallowed.
            Logger2.errorLogger.e(it, "Error tracking player event")
        }
    }

    suspend fun trackScreen(mediaType: StreamType) {
        // Uses the same error handling as trackEvent.
        runCatching {
            trackPlayerScreenUseCase.execute(
                TrackPlayerScreenUseCase.StreamTypeAndElapsedTime(
                    streamType = mediaType,
                    elapsedTimeInSeconds = playerElapsedTimeCalculator.getElapsedSeconds()
                )
            )
        }.getOrElse {
            // Rethrows if the calling coroutine was cancelled
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.e(it, "Error tracking player screen")
        }
    }

    private companion object {
        /**
         * Evaluates to 60000 ms, the throttle window for reactions.
         */
        val flowTimeoutMillis = TimeUnit.SECONDS.toMillis(60)
    }
}
