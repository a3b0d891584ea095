/*
 * Passes an order tracking record straight to TrackingRepository.trackOrder, and any exception it
 * throws propagates to the caller.
 */
package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import tracking.TrackingRepository

class TrackOrderEventForRecommendationsUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(order: RecommendationTrackingInformation.Order) {
        trackingRepository.trackOrder(order)
    }
}
