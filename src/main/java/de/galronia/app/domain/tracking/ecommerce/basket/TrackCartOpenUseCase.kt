/*
 * Reports a cart open by passing the whole basket unchanged to the tracking repository.
 */
package de.galronia.app.domain.tracking.ecommerce.basket

import de.galronia.app.domain.basket.model.Basket
import tracking.TrackingRepository

class TrackCartOpenUseCase(
    private val trackingRepository: TrackingRepository,
) {

    suspend fun execute(param: Basket) {
        trackingRepository.trackCartOpen(param)
    }
}
