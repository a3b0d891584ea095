/*
 * Reports a change of sorting type by handing it directly to the tracking repository.
 */
package de.galronia.app.domain.tracking.search.usecase

import de.galronia.search.search.domain.model.SortingType
import tracking.TrackingRepository

class TrackSortingTypeChangeUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(type: SortingType) {
        trackingRepository.trackSortingChange(type)
    }
}
