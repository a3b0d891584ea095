/*
 * Hands a filter-apply tracking event of either variant unchanged to the tracking repository.
 */
package de.galronia.app.domain.tracking.search.usecase

import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import tracking.TrackingRepository

class TrackFilterApplyUseCase(
    private val trackingRepository: TrackingRepository
) {
    /**
     * Nothing is caught here, so any failure from the repository reaches the caller.
     */
    suspend fun execute(information: FilterApplyTrackingInformation) {
        trackingRepository.trackFilterApply(information)
    }
}
