package de.galronia.app.domain.tracking.audiencetracker

import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import tracking.TrackingRepository

/**
 * Tracks purchases under AudienceTracking category
 * @param trackingRepository [TrackingRepository] implementation used for tracking
 * */
class TrackAudiencePurchaseUseCase(private val trackingRepository: TrackingRepository) {

    /**
     * Tracks the [list] of purchased items given
     * */
    suspend fun execute(list: List<AudienceTrackingInformation.PurchasedItem>) {
        // The list is passed on as is, so an empty list or repeated skus still reach the callback.
        trackingRepository.onPurchasedItemsTracked(list)
    }
}
