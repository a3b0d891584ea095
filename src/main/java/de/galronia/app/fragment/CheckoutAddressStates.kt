package de.galronia.app.fragment

import de.galronia.app.checkout.old.model.AddressState
import de.galronia.app.model.AppError

/**
 * Hands the address page's state to the page (used by CheckoutAddressFragment): the offer's
 * invoice, delivery and further addresses go to the page's CheckoutAddressViewModel (the invoice
 * address first, each address once), a failure to the page's error handling; loading changes nothing.
 */
internal fun AddressState?.deliverTo(fragment: CheckoutAddressFragment) {
    when (this) {
        is AddressState.Complete -> {
            // the offer's invoice address is the one shown, its delivery address the one selected
            val invoice = invoiceAddress.copy(invoiceAddress = true, defaultShippingAddress = invoiceAddress == deliveryAddress)
            val delivery = deliveryAddress.copy(invoiceAddress = invoiceAddress == deliveryAddress, defaultShippingAddress = true)
            val others = availableAddresses.map { it.copy(invoiceAddress = false, defaultShippingAddress = false) }
            fragment.binding?.viewModel?.onResult((listOf(invoice, delivery) + others).distinct())
        }
        is AddressState.Error.InvalidPostNumber -> fragment.onError(AppError(localizedMessage = errorMessage))
        AddressState.Error.General -> fragment.onError(AppError())
        AddressState.Loading, null -> Unit
    }
}
