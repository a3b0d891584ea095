/*
 * Sends one shopping-cart screen view and sets isScreenTrackedFlow to true on success; errors are
 * logged and swallowed.
 */
package de.galronia.app.basket

import logging.ErrorLogger
import de.galronia.app.domain.tracking.screen.Screen
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun BasketFragmentViewModel.trackBasketScreen() {
    try {
        trackScreenUseCase.execute(Screen.ShoppingCart)
        isScreenTrackedFlow.value = true
    } catch (throwable: Throwable) {
        // Only propagate cancellation if this coroutine itself was cancelled
        if (throwable is CancellationException) currentCoroutineContext().ensureActive()
        // Reached for any failure, including a CancellationException from the use case while this
        // coroutine is still active; the flag then stays unchanged.
        ErrorLogger.e(
            throwable,
            "Couldn't track screen of type ${Screen.ShoppingCart::class.simpleName}"
        )
    }
}
