/*
 * Removes a single basket item: the Long parameter and the media base URL go into a RemoveItem
 * operation, which execute hands to removeItemFromBasket without returning a result.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketOperation

class RemoveItemFromBasketUseCase(
    basketRepository: BasketService,
    localizedBackendConfigurationRepository: TalleVik,
) :
    BasketOperationUseCase<Long, Unit, BasketOperation.RemoveItem>(basketRepository, localizedBackendConfigurationRepository) {
    override suspend fun execute(basketService: BasketService, operation: BasketOperation.RemoveItem) {
        basketService.removeItemFromBasket(operation)
    }

    /**
     * No check is made on the Long value here; it is wrapped exactly as given.
     */
    override suspend fun provideBasketOperation(
        parameter: Long,
        mediaBaseUrl: String,
    ) = BasketOperation.RemoveItem(parameter, mediaBaseUrl)
}
