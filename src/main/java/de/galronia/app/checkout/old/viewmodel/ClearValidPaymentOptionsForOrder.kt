/*
 * Clears the checkout's valid payment options via the use case, logging failures instead of
 * propagating them.
 */
package de.galronia.app.checkout.old.viewmodel

import gt.a_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CheckoutViewModel.clearValidPaymentOptionsForOrder() {
    try {
        clearValidPaymentOptionsUseCase.execute()
    } catch (t: Throwable) {
        // Rethrow if the coroutine itself was cancelled
        if (t is kotlinx.coroutines.CancellationException) {
            // Throws again only if this coroutine is cancelled; otherwise the exception is logged.
            coroutineContext.ensureActive()
        }
        a_2.a.e(t, "Couldn't clear valid payment options from checkout")
    }
}
