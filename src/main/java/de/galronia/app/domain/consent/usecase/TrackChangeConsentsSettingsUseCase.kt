/*
 * Forwards a list of service consents to tracking as a settings change, with no other work.
 */
package de.galronia.app.domain.consent.usecase

import de.galronia.app.domain.consent.model.ServiceConsent
import tracking.TrackingRepository

class TrackChangeConsentsSettingsUseCase(
    private val trackingRepository: TrackingRepository,
) {
    /**
     * Track the changed ServiceConsents settings.
     */
    suspend fun execute(serviceConsents: List<ServiceConsent>) {
        // The list goes on unchanged, and an empty list is passed along as well.
        trackingRepository.trackConsentsSettings(
            serviceConsents = serviceConsents
        )
    }
}
