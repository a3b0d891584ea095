package de.galronia.app.checkout.address.model

sealed class CheckoutAddressUiModel {

    /**
     * Represents UI model of a delivery address item.
     */
    sealed class DeliveryUiState: WithAddressInformation {
        data class Complete(
            override val id: String,
            val name: String,
            val streetLabel: String,
            val zipCodeAndCityLabel: String,
            val country: String,
            val isDefault: Boolean
        ): DeliveryUiState(), WithIsDefault

        /**
         * Keeps the address fields so the item still renders while pending; only isDefault is
         * absent.
         */
        data class Loading(
            override val id: String,
            val name: String,
            val streetLabel: String,
            val zipCodeAndCityLabel: String,
            val country: String,
        ): DeliveryUiState()
    }

    /**
     * Represents UI model of the invoice address item.
     */
    data class Invoice(
        override val id: String,
        val name: String,
        val streetLabel: String,
        val zipCodeAndCityLabel: String,
        val country: String,
    ): CheckoutAddressUiModel(), WithAddressInformation

    /**
     * Represents UI model of the item for using the invoice address as delivery address.
     */
    sealed class SameAsInvoiceUiState: CheckoutAddressUiModel() {
        data object Loading: SameAsInvoiceUiState()
        data class Complete(val isDefault: Boolean): SameAsInvoiceUiState(), WithIsDefault
    }

    /**
     * Lets delivery and invoice items be matched by id in any state.
     */
    sealed interface WithAddressInformation {
        val id: String
    }

    /**
     * Has no members, so isDefault can be read only after narrowing to a Complete type.
     */
    sealed interface WithIsDefault
}
