/*
 * Hands a placed order to the tracking repository, to be tracked when the order is confirmed.
 */
package de.galronia.app.domain.tracking.ecommerce.purchase

import de.galronia.app.domain.checkout.model.PlacedOrder
import tracking.TrackingRepository

class TrackOrderConfirmationUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(orderSummary: PlacedOrder) {
        trackingRepository.trackPlacedOrder(orderSummary)
    }
}
