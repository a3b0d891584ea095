/*
 * Passes one list of service consents, unchanged, to four collaborators in a fixed sequence:
 * monitoring, tracking, consent storage and cohort handling.
 */
package de.galronia.app.domain.consent.usecase

import app.domain.consent.ConsentManager
import app.cache.CohortRepository
import de.galronia.app.domain.consent.model.ServiceConsent
import app.monitor.MonitorRepository
import tracking.TrackingRepository

class ApplyConsentsUseCase(
    private val trackingRepository: TrackingRepository,
    private val monitorRepository: MonitorRepository,
    private val applicationRepository: ConsentManager,
    private val cohortRepository: CohortRepository,
) {
    /**
     * Apply ServiceConsents.
     * - Save the ServiceConsents.
     * - Apply AB-Testing configuration changes.
     */
    suspend fun execute(serviceConsents: List<ServiceConsent>) {
        // Each call is awaited before the next starts, so an exception in any step skips all the
        // steps after it.
        monitorRepository.update(
            consents = serviceConsents,
        )
        trackingRepository.trackConsents(
            serviceConsents = serviceConsents,
        )
        applicationRepository.saveServiceConsents(
            consents = serviceConsents,
        )
        // Cohort handling runs last, only after the consents have been saved.
        cohortRepository.handleServiceConsents(
            consents = serviceConsents,
        )
    }
}
