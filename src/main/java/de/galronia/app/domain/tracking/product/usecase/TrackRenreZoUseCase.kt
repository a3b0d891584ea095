/*
 * Forwards product tracking info paired with a page event to the repository's product event call.
 */
package de.galronia.app.domain.tracking.product.usecase

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import tracking.TrackingRepository
import tracking3.PageEvent

class TrackRenreZoUseCase(
    private val trackingRepository: TrackingRepository
) {

    suspend fun execute(renreZoInput: ProductTrackingInfoAndRenreZoTrackingEventLocation) {
        trackingRepository.trackProductEvent(renreZoInput)
    }

    /**
     * Bundles the two values so the repository receives them as a single argument.
     */
    data class ProductTrackingInfoAndRenreZoTrackingEventLocation(
        val productTrackingInfo: ProductTrackingInfo,
        val renreZoTrackingEventLocation: PageEvent
    )

}
