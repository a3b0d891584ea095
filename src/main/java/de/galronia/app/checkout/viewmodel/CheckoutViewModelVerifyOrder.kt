/*
 * Verifies the current basket's order through the checkout use case, logging any failure instead
 * of passing it on.
 */
package de.galronia.app.checkout.viewmodel

import bs.Logging
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.verifyOrder(model: CheckoutViewModel, vendorId: String?, fromBasketPage: Boolean) {
    // With no basket id, nothing is verified and the function returns quietly.
    val basketId = model.basketId() ?: return

    try {
        model.verifyOrderUseCase.execute(
            model.createVerifyOrderCheckoutParameter(
                basketId,
                vendorId,
                fromBasketPage
            )
        )
    } catch (t: Throwable) {
        // Every thrown error is only logged, so the caller never receives an exception.
        Logging.e(t, "Couldn't verify order")
    }
}
