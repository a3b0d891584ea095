/*
 * On a consent banner impression, asks the tracking repository to clear consents.
 */
package de.galronia.app.domain.tracking.consent

import tracking.TrackingRepository

class BannerConsentImpressionTrackingUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute() {
        trackingRepository.clearConsents()
    }
}
