/*
 * Forwards a basket tracking record straight to TrackingRepository.trackBasket, with no handling,
 * so any exception reaches the caller.
 */
package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import tracking.TrackingRepository

class TrackBasketEventForRecommendationsUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(basket: RecommendationTrackingInformation.Basket) {
        trackingRepository.trackBasket(basket)
    }
}
