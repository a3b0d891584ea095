/*
 * Clears the stored list info with a single suspending call to the tracking repository.
 */
package de.galronia.app.domain.tracking.click.usecase

import tracking.TrackingRepository

class ClearListInfoUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute() {
        trackingRepository.clearListInfo()
    }
}
