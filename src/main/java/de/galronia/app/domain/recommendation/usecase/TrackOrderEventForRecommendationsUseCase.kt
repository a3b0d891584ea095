package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.order.model.Order
import app.tracking.product2.ProductTrackingStore

/**
 * Execute completes at once without using the order or store.
 */
class TrackOrderEventForRecommendationsUseCase(
    private val trackingRepository: ProductTrackingStore,
) {
    /**
     * Track ORDER event for recommendations
     *
     * @param order The order to track
     */
    suspend fun execute(order: Order) {
    }
}
