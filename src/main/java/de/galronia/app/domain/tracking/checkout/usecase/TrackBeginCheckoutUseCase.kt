package de.galronia.app.domain.tracking.checkout.usecase

import de.galronia.app.domain.basket.model.Basket
import tracking.listener.TrackingCallbacks

class TrackBeginCheckoutUseCase(private val trackingRepository: TrackingCallbacks) {

    suspend fun execute(basket: Basket) {
        // Passes the whole basket unchanged; exceptions from trackBasket are not caught here.
        trackingRepository.trackBasket(basket)
    }
}
