/*
 * Declares suspend callbacks a checkout flow can call: four for an order summary (track, send,
 * emit, notify), one each for a placed order and a basket, and three for errors.
 */
package app.checkout.handler

import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PlacedOrder

interface CheckoutEventHandler {

    suspend fun trackOrderSummary(orderSummary: OrderSummary)
    suspend fun sendOrderSummary(orderSummary: OrderSummary)
    suspend fun emitOrderSummary(orderSummary: OrderSummary)
    suspend fun trackPlacedOrder(placedOrder: PlacedOrder)
    suspend fun trackBasket(basket: Basket)
    suspend fun notifyOrderSummary(orderSummary: OrderSummary)
    suspend fun handleError(error: Throwable)
    suspend fun handleFailure(error: Throwable)
    suspend fun handleRetryError(error: Throwable)
}
