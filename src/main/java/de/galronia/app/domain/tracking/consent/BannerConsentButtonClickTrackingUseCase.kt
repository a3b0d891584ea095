/*
 * Handles a consent banner button click by asking the tracking repository to sync consents.
 */
package de.galronia.app.domain.tracking.consent

import tracking.TrackingRepository

class BannerConsentButtonClickTrackingUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(eventData: Boolean) {
        trackingRepository.syncConsents()
    }
}
