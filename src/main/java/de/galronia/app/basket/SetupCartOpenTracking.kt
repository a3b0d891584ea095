/*
 * Reports a cart-open tracking event for a successfully loaded basket, at most while
 * hasShownSoldOutDialog is still false; failures are logged, not thrown.
 */
package de.galronia.app.basket

import logging.ErrorLogger
import app.operation.OperationResult
import de.galronia.app.domain.basket.model.Basket
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun BasketFragmentViewModel.setupCartOpenTracking(
    operationResult: OperationResult<Basket>,
    isCartOpen: Boolean
) {
    // A non-success result, or a success carrying null data, ends the call without tracking.
    val operationResultSuccess = operationResult as? OperationResult.Success ?: return
    val basket = operationResultSuccess.data ?: return
    if (isCartOpen && !hasShownSoldOutDialog) {
        try {
            trackCartOpenUseCase.execute(basket)
            // Set only after the tracking call returns, so a failed call leaves the flag false and
            // a later call may retry.
            hasShownSoldOutDialog = true
        } catch (throwable: Throwable) {
            // Only propagate cancellation if this coroutine itself was cancelled
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            ErrorLogger.e(throwable, "Failed to track cart open event")
        }
    }
}
