/*
 * Places an order through placeOrderUseCase once the latest state is a successful result with a
 * basket ID. On success it tracks the purchase, removes the ordered items from recent products and
 * then signals summaryChannel. On failure it logs the error and clears orderPlaced.
 */
package de.galronia.app.checkout.old.viewmodel

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.operation.OperationResult

internal suspend fun CheckoutViewModel.placeOrderAction(
    gtmOrderType: String,
    gtmOrderNumber: String
) {
    // The summary is read before the try block, and a null summary skips both purchase tracking
    // and recent-product removal.
    val orderSummary = getOrderSummaryOrNull()

    val orderResult = try {
        if (!isOrderAvailableToPlace()) {
            throw IllegalArgumentException(
                "Cannot place order, latest state is either " +
                    "not ${OperationResult.Success::class.simpleName} " +
                    "or state data is null"
            )
        }

        val basketId = getBasketId()
            ?: throw IllegalArgumentException("Cannot place order with null basket ID")

        val placeOrderParameter = createPlaceOrderParameter(
            basketId = basketId,
            gtmOrderType = gtmOrderType,
            gtmOrderNumber = gtmOrderNumber
        )
        Result.success(placeOrderUseCase.execute(placeOrderParameter))
    } catch (error: Throwable) {
        // Only propagate cancellation when this coroutine itself was cancelled
        if (error is CancellationException) {
            // ensureActive throws only if this coroutine's job is cancelled, so a cancellation
            // thrown by the use case alone becomes an ordinary failure Result.
            currentCoroutineContext().ensureActive()
        }
        Result.failure(error)
    }

    if (orderResult.isSuccess) {
        if (orderSummary != null) {
            trackCheckoutBuy(orderSummary)
        }
        orderSummary?.items?.let { removeFromRecentProducts(it) }
    }

    orderResult.onFailure { error ->
        if (error is CancellationException) {
            currentCoroutineContext().ensureActive()
        }
        orderPlaced = false
        Logger.e(error, "Couldn't place order")
    }

    // The summary signal is sent last, after tracking and recent-product removal have finished.
    if (orderResult.isSuccess) {
        summaryChannel.send(Unit)
    }
}
