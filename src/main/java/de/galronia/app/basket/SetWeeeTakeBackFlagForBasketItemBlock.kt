/*
 * Sets the WEEE take-back choice on one basket item by running the view model's use case with the
 * SKU and WeeeTakeBack value. Failures are logged with the SKU and the takeBack flag, while
 * cancellation of this coroutine is rethrown instead. Nothing further happens on success.
 */
package de.galronia.app.basket

import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase
import de.galronia.app.domain.common.model.WeeeTakeBack
import logging.Logger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class SetWeeeTakeBackFlagForBasketItemBlock(
    private val viewModel: BasketViewModel,
    private val sku: Long,
    private val weeeTakeBack: WeeeTakeBack,
    private val takeBack: Boolean,
) {

    suspend operator fun invoke() {
        runCatching {
            // Any exception from the use case is caught here, so callers see no failure except
            // this coroutine's cancellation.
            viewModel.setTakeBackFlagByBasketItemSkuUseCase.execute(
                SetTakeBackFlagByBasketItemSkuUseCase.BasketItemSkuAndWeeTakeBack(
                    sku,
                    weeeTakeBack,
                )
            )
        }.onFailure { error ->
            // A cancelled coroutine must not be treated as an ordinary failure.
            if (error is CancellationException) {
                // While this job is still active, a CancellationException is logged like any other
                // error.
                coroutineContext.ensureActive()
            }
            Logger.e(error, "Couldn't update basket item WEEE Take Back: $sku with value: $takeBack")
        }
    }
}
