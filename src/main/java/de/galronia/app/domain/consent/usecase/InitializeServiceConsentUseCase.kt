/*
 * Reads the shipping region from the backend configuration and stores a consent token for that
 * region.
 */
package de.galronia.app.domain.consent.usecase

import app.domain.consent.ConsentManager
import app.tallevik.TalleVik

class InitializeServiceConsentUseCase(
    private val applicationRepository: ConsentManager,
    private val localizedBackendConfigurationRepository: TalleVik,
) {
    /**
     * Enable consent management for the current environment.
     */
    suspend fun execute() {
        val shippingRegion = localizedBackendConfigurationRepository.getShippingRegion()
        // Runs only after the region lookup has returned, since both calls are awaited in order.
        applicationRepository.storeConsentToken(shippingRegion)
    }
}
