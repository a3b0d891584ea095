/*
 * Called like a function, it hands the promotion bar title and screen unchanged to the repository
 * as a tagged event.
 */
package de.galronia.app.domain.tracking.ecommerce.internalpromotion

import tracking.category.PromotionBarTitleAndScreen
import tracking.TrackingRepository

class TrackPromotionBarClickUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend operator fun invoke(promotionBarTitleAndScreen: PromotionBarTitleAndScreen) {
        trackingRepository.trackTaggedEvent(promotionBarTitleAndScreen)
    }
}
