/*
 * Reports the start of checkout for the current basket, logging the error instead of throwing if
 * tracking fails.
 */
package de.galronia.app.basket

import logging.ErrorLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun BasketFragmentViewModel.trackCheckoutNavigation() {
    // When getBasketOrNull gives no basket, nothing is tracked and nothing is logged.
    val basket = getBasketOrNull() ?: return
    try {
        trackBeginCheckoutUseCase.execute(basket)
    } catch (throwable: Throwable) {
        // Only propagate cancellation if this coroutine itself was cancelled
        if (throwable is CancellationException) currentCoroutineContext().ensureActive()
        ErrorLogger.e(throwable, "Couldn't track tapping on CheckoutButton in Basket")
    }
}
