/*
 * Requests the basket from the basket service: provideBasketOperation first builds a FetchBasket
 * operation, then execute passes it to fetchBasket, and no result is returned.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketOperation

class FetchBasketUseCase(
    basketRepository: BasketService,
    localizedBackendConfigurationRepository: TalleVik,
) :
    BasketOperationUseCase<Unit, Unit, BasketOperation.FetchBasket>(basketRepository, localizedBackendConfigurationRepository) {
    override suspend fun execute(basketService: BasketService, operation: BasketOperation.FetchBasket) {
        basketService.fetchBasket(operation)
    }

    /**
     * The Unit parameter is ignored, so the media base URL is the only value the operation
     * carries.
     */
    override suspend fun provideBasketOperation(
        parameter: Unit,
        mediaBaseUrl: String,
    ) = BasketOperation.FetchBasket(mediaBaseUrl)
}
