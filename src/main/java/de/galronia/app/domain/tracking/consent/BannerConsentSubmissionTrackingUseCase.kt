/*
 * On consent banner submission, asks the tracking repository to load the consent state.
 */
package de.galronia.app.domain.tracking.consent

import tracking.TrackingRepository

class BannerConsentSubmissionTrackingUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(eventData: Boolean) {
        trackingRepository.loadConsentState()
    }
}
