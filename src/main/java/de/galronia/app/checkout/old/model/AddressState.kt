/*
 * Models the address step as loading, complete with the invoice, delivery and available addresses
 * plus two visibility flags, or an error.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.model.DeliveryAddress

sealed class AddressState : CheckoutState {

    object Loading : AddressState()

    data class Complete(
        val invoiceAddress: DeliveryAddress,
        val deliveryAddress: DeliveryAddress,
        val availableAddresses: List<DeliveryAddress>,
        val isCreateAddressVisible: Boolean,
        val isAddressDisabledVisible: Boolean
    ) : AddressState()

    sealed class Error : AddressState() {
        object General : Error()
        /**
         * The message is nullable, so this error may carry no text at all.
         */
        data class InvalidPostNumber(val errorMessage: String?) : Error()
    }
}
