/*
 * Forwards an order summary unchanged to the tracking repository's notifyOrderSummary call,
 * suspending until that call returns.
 */
package de.galronia.app.domain.tracking.checkout

import de.galronia.app.domain.checkout.model.OrderSummary
import tracking.TrackingRepository

class TrackVoucherRedeemUseCase(private val trackingRepository: TrackingRepository) {

    suspend fun execute(summary: OrderSummary) {
        trackingRepository.notifyOrderSummary(summary)
    }
}
