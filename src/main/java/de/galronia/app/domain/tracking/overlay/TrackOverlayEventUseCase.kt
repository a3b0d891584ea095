/*
 * Forwards each overlay event unchanged to the repository's trackOverlayEvent, as an invoke
 * operator so callers write useCase(event).
 */
package de.galronia.app.domain.tracking.overlay

import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import tracking.TrackingRepository

class TrackOverlayEventUseCase(private val trackingRepository: TrackingRepository) {

    suspend operator fun invoke(event: OverlayTrackingEvent) {
        
        trackingRepository.trackOverlayEvent(event)
    }
}
