/*
 * Sends a placed order's purchased items to audience purchase tracking, converting them into
 * basket items before the use case runs. Failures are logged with the order id, and cancellation
 * of the calling coroutine is rethrown.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.checkout.old.model.PlacedOrderUiModel
import logging.Logger
import app.checkout.mapper.PurchasedItemMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CheckOutConfirmationViewModel.trackPurchasedAudience(placedOrder: PlacedOrderUiModel) {
    try {
        // Every item is paired with the order-level currency code, which toPlacedOrderUiModel sets
        // to EUR when none was given.
        val items = placedOrder.purchasedItems.map { PurchasedItemMapper.BasketItemAndCurrency(it,placedOrder.currencyCode) }
        val basketItems = basketItemMapper.map(items)
        trackAudiencePurchaseUseCase.execute(basketItems)
    } catch (throwable: Throwable) {
        // Rethrows only when the coroutine itself was cancelled
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger.errorLogger.e(throwable, "Couldn't track purchase audience for the order id  ${placedOrder.id}")
    }
}
