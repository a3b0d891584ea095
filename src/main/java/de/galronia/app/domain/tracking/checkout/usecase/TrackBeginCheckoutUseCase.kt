/*
 * Passes a basket unchanged to the tracking repository's trackBasket call; execute suspends until
 * it returns.
 */
package de.galronia.app.domain.tracking.checkout.usecase

import de.galronia.app.domain.basket.model.Basket
import tracking.TrackingRepository

class TrackBeginCheckoutUseCase(private val trackingRepository: TrackingRepository) {

    suspend fun execute(basket: Basket) {
        trackingRepository.trackBasket(basket)
    }
}
