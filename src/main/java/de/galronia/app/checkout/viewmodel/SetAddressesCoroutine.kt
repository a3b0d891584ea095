/*
 * Stores the invoice and delivery addresses on the checkout view model inside one runCatching
 * block. It re-verifies the order only when both calls succeed, and otherwise logs the error.
 */
package de.galronia.app.checkout.viewmodel

import de.galronia.app.domain.common.model.Address
import de.galronia.app.model.DeliveryAddress
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal final class SetAddressesCoroutine(private val viewModel: CheckoutViewModel,
                                           private val invoiceAddress: DeliveryAddress,
                                           private val deliveryAddress: DeliveryAddress) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val runResult: Result<Unit> = runCatching {
            // The invoice address is set first. If that call throws, the delivery address is not
            // set and verification is skipped.
            this.viewModel.setInvoiceAddress(this.invoiceAddress)
            this.viewModel.setDeliveryAddress(this.deliveryAddress)
        }

        val error: Throwable? = runResult.exceptionOrNull()
        if (error != null) {
            Timber.e(error, "Couldn't map old addresses to " + Address::class.simpleName)
        }

        if (runResult.isSuccess) {
            this.viewModel.verifyOrder()
        }
    }
}
