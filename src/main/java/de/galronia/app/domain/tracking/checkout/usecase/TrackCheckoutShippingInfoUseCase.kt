/*
 * Hands an order summary to the tracking repository through trackOrderSummary, with no checks or
 * changes of its own.
 */
package de.galronia.app.domain.tracking.checkout.usecase

import de.galronia.app.domain.checkout.model.OrderSummary
import tracking.TrackingRepository

class TrackCheckoutShippingInfoUseCase(private val trackingRepository: TrackingRepository) {

    suspend fun execute(summary: OrderSummary) {
        trackingRepository.trackOrderSummary(summary)
    }
}
