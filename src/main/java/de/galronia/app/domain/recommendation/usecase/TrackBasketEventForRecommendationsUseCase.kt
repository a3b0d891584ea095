package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.basket.model.Basket
import app.tracking.product2.ProductTrackingStore

/**
 * Execute completes at once without using the basket or store.
 */
class TrackBasketEventForRecommendationsUseCase(
    private val trackingRepository: ProductTrackingStore,
) {
    /**
     * Track basket event for recommendations
     */
    suspend fun execute(basket: Basket) {

    }
}
