/*
 * Passes a post tracking event to the tracking repository in a single suspend call, without
 * filtering or transforming it.
 */
package de.galronia.app.domain.tracking.post

import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import tracking.TrackingRepository

class PostTrackingUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute(
        event: PostTrackingEvent,
    ) {
        trackingRepository.trackPostEvent(
            trackingEvent = event,
        )
    }
}
