package de.galronia.app.domain.tracking.consent

import tracking.listener.TrackingCallbacks

class BannerConsentButtonClickTrackingUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Every click triggers one consent sync through the tracking callbacks.
     */
    suspend fun execute(eventData: Boolean) {
        trackingRepository.syncConsents()
    }
}
