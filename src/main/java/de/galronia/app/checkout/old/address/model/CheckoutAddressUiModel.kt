/*
 * Models the entries of the checkout address list: an invoice address, a same-as-invoice delivery
 * option, and delivery addresses that are either loading or complete.
 */
package de.galronia.app.checkout.old.address.model

sealed class CheckoutAddressUiModel {

    interface WithAddressInformation {
        val id: String
    }

    /**
     * Marker interface only: each implementing class declares its own isDefault flag.
     */
    interface WithIsDefault

    data class Invoice(
        override val id: String,
        val name: String,
        val streetLabel: String,
        val zipCodeAndCityLabel: String,
        val country: String
    ) : CheckoutAddressUiModel(), WithAddressInformation

    sealed class SameAsInvoiceUiState : CheckoutAddressUiModel() {
        data object Loading : SameAsInvoiceUiState()
        data class Complete(val isDefault: Boolean) : SameAsInvoiceUiState(), WithIsDefault
    }

    /**
     * Not a subclass of CheckoutAddressUiModel, so a when over that sealed class does not cover
     * it. Both states expose their id through WithAddressInformation.
     */
    sealed class DeliveryUiState : WithAddressInformation {

        data class Loading(
            override val id: String,
            val name: String,
            val streetLabel: String,
            val zipCodeAndCityLabel: String,
            val country: String
        ) : DeliveryUiState()

        data class Complete(
            override val id: String,
            val name: String,
            val streetLabel: String,
            val zipCodeAndCityLabel: String,
            val country: String,
            val isDefault: Boolean
        ) : DeliveryUiState(), WithIsDefault
    }
}
