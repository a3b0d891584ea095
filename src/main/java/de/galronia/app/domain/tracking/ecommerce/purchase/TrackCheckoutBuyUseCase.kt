/*
 * Forwards the order summary of a checkout buy to the tracking repository as one suspending call.
 */
package de.galronia.app.domain.tracking.ecommerce.purchase

import de.galronia.app.domain.checkout.model.OrderSummary
import tracking.TrackingRepository

class TrackCheckoutBuyUseCase (
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(orderSummary: OrderSummary) {
        trackingRepository.emitOrderSummary(orderSummary)
    }
}
