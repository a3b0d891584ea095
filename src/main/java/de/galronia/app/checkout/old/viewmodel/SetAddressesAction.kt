/*
 * Stores the invoice address and then the delivery address, then re-verifies the order. A
 * non-cancellation failure in either setter is logged and ends the call before verification.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.common.model.Address
import de.galronia.app.model.DeliveryAddress
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

internal suspend fun CheckoutViewModel.setAddressesAction(
    invoiceAddress: DeliveryAddress,
    deliveryAddress: DeliveryAddress
) {
    try {
        setInvoiceAddress(invoiceAddress)
        setDeliveryAddress(deliveryAddress)
    } catch (error: Throwable) {
        // Only propagate cancellation when this coroutine itself was cancelled
        if (error is CancellationException) {
            currentCoroutineContext().ensureActive()
        }
        Logger.e(error, "Couldn't map old addresses to ${Address::class.simpleName}")
        // If the delivery setter throws, the invoice address stays stored and verifyOrder is
        // skipped.
        return
    }

    verifyOrder()
}
