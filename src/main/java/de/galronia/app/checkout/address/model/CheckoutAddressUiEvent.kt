package de.galronia.app.checkout.address.model

/**
 * Events emitted by the screen. Only EditAddress and SetAddressAsDefault carry an addressId; the
 * rest hold no data, so one data object instance serves every emission.
 */
internal sealed class CheckoutAddressUiEvent {

    /**
     * Must be emitted when "Edit Address" inside a certain address UI element is clicked
     * (for example on Invoice/Delivery Address Item)
     */
    data class EditAddress(val addressId: String) : CheckoutAddressUiEvent()

    /**
     * Must be emitted when adding a new address is requested.
     */
    data object AddNewAddress : CheckoutAddressUiEvent()

    /**
     * Must be emitted when an address is to be set as default.
     */
    data class SetAddressAsDefault(val addressId: String) : CheckoutAddressUiEvent()

    /**
     * Must be emitted when "Retry" button is clicked.
     */
    data object RetryButtonClicked : CheckoutAddressUiEvent()

    /**
     * Must be emitted when "Continue" button is clicked.
     */
    data object ContinueButtonClicked : CheckoutAddressUiEvent()

    /**
     * Must be emitted when "Phone number" hyperlink in Address Restriction Warning Text Block is clicked.
     */
    data object AddressRestrictionPhoneNumberLinkClicked : CheckoutAddressUiEvent()
}
