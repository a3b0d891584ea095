/*
 * Removes one basket item by SKU. It looks up the item, records its tracking source, then runs the
 * removal use case. It logs any failure, and reports the removal for tracking only when all three
 * steps succeed.
 */
package de.galronia.app.basket

import logging.Logger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class RemoveItemFromBasketBlock(
    private val viewModel: BasketViewModel,
    private val sku: Long,
) {

    suspend operator fun invoke() {
        // Fetched before the removal steps run; this value is what the removal tracking receives.
        val basket = viewModel.getCurrentBasket()
        runCatching {
            // If this throws, the later steps and the success tracking are skipped.
            viewModel.findBasketItemBySkuOrThrow(sku)
            viewModel.putBasketItemTrackingSourceBySku(sku)
            viewModel.removeItemFromBasketUseCase.execute(sku)
        }.onFailure { error ->
            // A cancelled coroutine must not be treated as an ordinary failure.
            if (error is CancellationException) {
                // Throws only if this coroutine's own job is no longer active; a
                // CancellationException from elsewhere falls through to the log line.
                coroutineContext.ensureActive()
            }
            Logger.e(error, "Couldn't remove basket item with SKU: $sku")
        }.onSuccess {
            viewModel.trackCartProductsRemoved(basket, longArrayOf(sku))
        }
    }
}
