package de.galronia.app.domain.tracking.ecommerce.purchase

import de.galronia.app.domain.checkout.model.OrderSummary
import tracking.listener.TrackingCallbacks

class TrackCheckoutBuyUseCase (
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Forwards the summary unchanged; exceptions from the tracking callback reach the caller.
     */
    suspend fun execute(orderSummary: OrderSummary) {
        trackingRepository.emitOrderSummary(orderSummary)
    }
}
