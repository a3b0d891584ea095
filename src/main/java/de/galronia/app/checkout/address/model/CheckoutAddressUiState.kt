/*
 * Models the checkout address screen as a sealed state: loading, a complete address snapshot, or
 * an error, so a `when` over it can cover every case without an else branch.
 */
package de.galronia.app.checkout.address.model

import collections.ItemList

sealed class CheckoutAddressUiState {

    /**
     * Holds everything needed to render the addresses at once, including the id of the address
     * selected at start.
     */
    data class Complete(
        val availabilityValuesUiModel: AvailabilityValuesUiModel,
        val invoiceAddressUiModel: CheckoutAddressUiModel.Invoice,
        val sameAsInvoiceAddressUiState: CheckoutAddressUiModel.SameAsInvoiceUiState,
        val deliveryAddressUiStates: ItemList<CheckoutAddressUiModel.DeliveryUiState>,
        val initiallySelectedAddressId: String,
    ) : CheckoutAddressUiState()

    /**
     * Errors split into data-free objects and a variant that carries its own message text.
     */
    sealed class Error : CheckoutAddressUiState() {

        sealed class WithStringResource : Error() {

            data object Unknown : WithStringResource()

            data object Connection : WithStringResource()
        }

        sealed class WithMessageLabel : Error() {

            data class InvalidPostNumber(val messageLabel: String) : WithMessageLabel()
        }
    }

    data object Loading : CheckoutAddressUiState()
}
