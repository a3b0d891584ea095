/*
 * Tracks one player event for the cached show: execute looks up the show, builds a single Player
 * event information from it plus the caller's stream type and elapsed time, and sends that
 * one-element list with the caller's event type to the tracking repository.
 */
package de.galronia.app.domain.tracking.streaming.usecase

import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import app.domain.zenvivel.SocialLiveShowRepository
import tracking.TrackingRepository

/**
 * Use case for tracking player events of the current live stream show
 */
class TrackStreamingPlayerEventUseCase(
    private val trackingRepository: TrackingRepository,
    private val streamingShowRepository: SocialLiveShowRepository
) {

    suspend fun execute(parameters: PlayerEventTrackingParameters) {
        // With no cached show this throws IllegalArgumentException and nothing is tracked.
        val show = streamingShowRepository.getShow()
            ?: throw IllegalArgumentException("Current show must be cached before tracking player event")
        val streamingEvents = listOf(
            StreamingTrackingEventInformation.Player(
                elapsedTimeInSeconds = parameters.elapsedTimeInSeconds,
                show = show,
                initialStreamType = parameters.initialStreamType
            )
        )
        trackingRepository.trackStreamingEvents(
            streamingEvents,
            parameters.eventType
        )
    }

    /**
     * Typing eventType as StreamingTrackingEventType.Player means only player event types can be
     * passed here.
     */
    data class PlayerEventTrackingParameters(
        val eventType: StreamingTrackingEventType.Player,
        val initialStreamType: StreamType,
        val elapsedTimeInSeconds: Long
    )
}
