/*
 * Turns an offer response plus a base URL into a domain Basket. The totals are copied field by
 * field. Each order item is paired with the base URL and handed to the item mapper in one
 * mapIterable call. If item mapping fails, the error is logged and rethrown, unless the calling
 * coroutine itself was cancelled.
 */
package de.galronia.app.data.checkout.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.common.model.OfferResponse
import de.galronia.app.data.common.model.OrderItemResponse
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.common.model.CheckoutItem
import app.mapper3.DefaultDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import java.util.concurrent.CancellationException

class OfferResponseAndBaseUrlToBasketMapper(
    private val orderItemResponseAndBaseUrlToBasketItemMapper: OrderItemResponseAndBaseUrlToBasketItemMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<OfferResponseAndBaseUrlToBasketMapper.OfferResponseAndBaseUrl, Basket>(defaultDispatcher) {
    data class OfferResponseAndBaseUrl(
        val offerResponse: OfferResponse,
        val baseUrl: String
    )

    /**
     * with exposes the offer fields directly; subTotal comes from totalProductPrice and discount
     * from totalSavings.
     */
    override suspend fun mapItem(param: OfferResponseAndBaseUrl): Basket = with(param.offerResponse) {
        Basket(
            id = basketId,
            subTotal = totalProductPrice,
            shippingCost = shippingCost,
            discount = totalSavings,
            total = totalPrice,
            items = toBasketItemList(param.baseUrl, items)
        )
    }

    private suspend fun toBasketItemList(baseUrl: String, items: List<OrderItemResponse>): List<CheckoutItem.Basket> {
        // The context is captured before the try so ensureActive checks the caller's own job; it
        // throws if that job is cancelled, otherwise a stray CancellationException is handled like
        // any other error.
        val context = currentCoroutineContext()
        val result = try {
            Result.success(
                orderItemResponseAndBaseUrlToBasketItemMapper.mapIterable(items.map {
                    OrderItemResponseAndBaseUrlToBasketItemMapper.OrderItemResponseAndBaseUrl(
                        it,
                        baseUrl
                    )
                })
            )
        } catch (e: Throwable) {
            // A cancellation of the calling coroutine is rethrown rather than treated as a mapping error
            if (e is CancellationException) context.ensureActive()
            Result.failure(e)
        }
        // Failures are logged once here; the log is skipped only when ensureActive throws for a
        // cancelled caller.
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) context.ensureActive()
            Logger.e(error, "Could not map to BasketItem.")
        }
        if (result.exceptionOrNull() is CancellationException) context.ensureActive()
        // On failure getOrThrow rethrows the original exception, so no partial basket is built.
        return result.getOrThrow()
    }

}
