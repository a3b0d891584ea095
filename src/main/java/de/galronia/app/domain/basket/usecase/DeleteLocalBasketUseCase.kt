/*
 * Deletes the local basket by delegating to the basket service.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService

class DeleteLocalBasketUseCase(private val basketRepository: BasketService) {
    suspend fun execute() {
        basketRepository.deleteLocalBasket()
    }
}
