package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import tracking.listener.TrackingCallbacks

internal class TrackBasketEventForRecommendationsUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Exceptions from trackBasket reach the caller, because nothing here catches or wraps them.
     */
    suspend fun execute(basket: RecommendationTrackingInformation.Basket) {
        trackingRepository.trackBasket(basket)
    }
}
