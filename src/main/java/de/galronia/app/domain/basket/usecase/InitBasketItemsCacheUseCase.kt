package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService

/**
 * Use case will be used to initialize the local basket items
 */
class InitBasketItemsCacheUseCase(
    private val basketRepository: BasketService,
) {

    /**
     * Unlike the other basket use cases, this one builds no operation and needs no media URL.
     */
    suspend fun execute() {
        basketRepository.initBasketItemsCache()
    }
}
