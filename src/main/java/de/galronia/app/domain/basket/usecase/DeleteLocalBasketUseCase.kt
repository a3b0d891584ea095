package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService

class DeleteLocalBasketUseCase(private val basketRepository: BasketService) {
    suspend fun execute() {
        // This only asks the service to refresh the basket.
        basketRepository.refreshBasket()
    }
}
