package de.galronia.app.domain.tracking.consent

import tracking.listener.TrackingCallbacks

class BannerConsentSubmissionTrackingUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * A submission triggers one consent-state load through the tracking callbacks.
     */
    suspend fun execute(eventData: Boolean) {
        trackingRepository.loadConsentState()
    }
}
