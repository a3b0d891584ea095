/*
 * Removes several basket items in one service call: the list of Long values goes with the media
 * base URL into a RemoveMultipleItems operation, which execute forwards to
 * removeMultipleItemsFromBasket.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketOperation

class RemoveMultipleItemsFromBasketUseCase(
    basketRepository: BasketService,
    localizedBackendConfigurationRepository: TalleVik,
) :
    BasketOperationUseCase<List<Long>, Unit, BasketOperation.RemoveMultipleItems>(
        basketRepository,
        localizedBackendConfigurationRepository
    ) {
    override suspend fun execute(basketService: BasketService, operation: BasketOperation.RemoveMultipleItems) {
        basketService.removeMultipleItemsFromBasket(operation)
    }

    /**
     * The list is passed on as is, with no filtering of empty input or duplicates.
     */
    override suspend fun provideBasketOperation(
        parameter: List<Long>,
        mediaBaseUrl: String,
    ) = BasketOperation.RemoveMultipleItems(parameter, mediaBaseUrl)
}
