package de.galronia.app.domain.tracking.consent

import tracking.listener.TrackingCallbacks

class BannerConsentImpressionTrackingUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Consents are cleared on each impression, every time this runs.
     */
    suspend fun execute() {
        trackingRepository.clearConsents()
    }
}
