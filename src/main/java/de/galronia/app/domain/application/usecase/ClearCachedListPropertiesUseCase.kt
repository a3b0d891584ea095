/*
 * Clears the tracking repository's cached list properties; any failure propagates to the caller
 * unchanged.
 */
package de.galronia.app.domain.application.usecase

import tracking.TrackingRepository

class ClearCachedListPropertiesUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute() {
        trackingRepository.clearCachedListProperties()
    }
}
