/*
 * Sets the take-back value of one basket item identified by its SKU. The nested data class pairs
 * the SKU with a WeeeTakeBack value, so the use case's single parameter can carry both.
 * provideBasketOperation wraps that pair with the media base URL, and execute sends it to
 * setBasketItemWeeTakeBackBySku.
 */
package de.galronia.app.domain.basket.usecase

import app.basket.service.BasketService
import app.tallevik.TalleVik
import de.galronia.app.domain.basket.model.BasketOperation
import de.galronia.app.domain.common.model.WeeeTakeBack

class SetTakeBackFlagByBasketItemSkuUseCase(
    basketRepository: BasketService,
    localizedBackendConfigurationRepository: TalleVik,
) :
    BasketOperationUseCase<
        SetTakeBackFlagByBasketItemSkuUseCase.BasketItemSkuAndWeeTakeBack,
        Unit,
        BasketOperation.SetItemWeeTakeBack,
        >(basketRepository, localizedBackendConfigurationRepository) {
    override suspend fun execute(
        basketService: BasketService,
        operation: BasketOperation.SetItemWeeTakeBack,
    ) {
        basketService.setBasketItemWeeTakeBackBySku(operation)
    }

    override suspend fun provideBasketOperation(
        parameter: BasketItemSkuAndWeeTakeBack,
        mediaBaseUrl: String,
    ) = BasketOperation.SetItemWeeTakeBack(parameter, mediaBaseUrl)

    data class BasketItemSkuAndWeeTakeBack(val basketItemSku: Long, val weeeTakeBack: WeeeTakeBack)
}
