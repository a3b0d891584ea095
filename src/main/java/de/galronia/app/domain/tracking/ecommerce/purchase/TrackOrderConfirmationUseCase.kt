package de.galronia.app.domain.tracking.ecommerce.purchase

import de.galronia.app.domain.checkout.model.PlacedOrder
import tracking.listener.TrackingCallbacks

class TrackOrderConfirmationUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Failures from trackPlacedOrder are not caught here and reach the caller.
     */
    suspend fun execute(orderSummary: PlacedOrder) {
        trackingRepository.trackPlacedOrder(orderSummary)
    }
}
