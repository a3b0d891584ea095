/*
 * Models the checkout address screen as a closed set of states: loading, errors split by where
 * their text comes from, and a complete state holding the invoice address, the same-as-invoice
 * choice, the delivery addresses and the initially selected address id.
 */
package de.galronia.app.checkout.old.address.model

import kotlinx.collections.immutable.ImmutableList

sealed class CheckoutAddressUiState {

    data object Loading : CheckoutAddressUiState()

    sealed class Error : CheckoutAddressUiState() {

        /**
         * These errors carry no text of their own, so the subtype alone picks the message.
         */
        sealed class WithStringResource : Error() {
            data object Unknown : WithStringResource()
            data object Connection : WithStringResource()
        }

        /**
         * These errors carry their display text in messageLabel.
         */
        sealed class WithMessageLabel : Error() {
            data class InvalidPostNumber(val messageLabel: String) : WithMessageLabel()
        }
    }

    data class Complete(
        val availabilityValuesUiModel: AvailabilityValuesUiModel,
        val invoiceAddressUiModel: CheckoutAddressUiModel.Invoice,
        val sameAsInvoiceAddressUiState: CheckoutAddressUiModel.SameAsInvoiceUiState,
        val deliveryAddressUiStates: ImmutableList<CheckoutAddressUiModel.DeliveryUiState>,
        val initiallySelectedAddressId: String,
    ) : CheckoutAddressUiState()
}
