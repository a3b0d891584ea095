/*
 * Records a category promo list click by passing the category tracking info unchanged to the
 * repository's screen-event tracking.
 */
package de.galronia.app.domain.tracking.ecommerce.internalpromotion

import tracking.category.CategoryTrackingInfo
import tracking.TrackingRepository

class TrackCategoryPromoListClickUseCase(
    private val trackingRepository: TrackingRepository,
) {
    suspend fun execute(categoryTrackingInfo: CategoryTrackingInfo) {
        trackingRepository.trackScreenEvent(categoryTrackingInfo)
    }
}
