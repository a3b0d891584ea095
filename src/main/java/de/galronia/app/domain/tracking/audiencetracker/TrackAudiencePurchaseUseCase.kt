package de.galronia.app.domain.tracking.audiencetracker

import tracking.listener.TrackingCallbacks

/**
 * Tracks purchases under AudienceTracking category
 * @param trackingRepository [TrackingCallbacks] implementation used for tracking
 * */
class TrackAudiencePurchaseUseCase(private val trackingRepository: TrackingCallbacks) {

    /**
     * Tracks the [list] of purchased product skus given
     * */
    suspend fun execute(list: List<Long>) {
        // The list is passed on as is, so an empty list or repeated skus still reach the callback.
        trackingRepository.onPurchasedItemsTracked(list)
    }
}
