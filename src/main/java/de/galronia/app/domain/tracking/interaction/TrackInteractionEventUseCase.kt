/*
 * Passes an interaction tracking event unchanged to the tracking repository; execute suspends, so
 * it must be called from a coroutine.
 */
package de.galronia.app.domain.tracking.interaction

import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import tracking.TrackingRepository

class TrackInteractionEventUseCase(
    private val trackingRepository: TrackingRepository
) {

    suspend fun execute(event: InteractionTrackingEvent) {
        trackingRepository.trackEvent(event)
    }

}
