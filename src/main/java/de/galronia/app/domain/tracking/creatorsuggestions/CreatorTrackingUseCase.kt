/*
 * Hands each creator tracking event unchanged to the repository; callers need a coroutine because
 * execute suspends.
 */
package de.galronia.app.domain.tracking.creatorsuggestions

import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import tracking.TrackingRepository

class CreatorTrackingUseCase(private val trackingRepository: TrackingRepository) {
    suspend fun execute(creatorTrackingEvent: CreatorTrackingEvent) {
        trackingRepository.trackEvent(creatorTrackingEvent)
    }
}
