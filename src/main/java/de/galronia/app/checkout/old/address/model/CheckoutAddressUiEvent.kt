/*
 * User actions on the checkout address screen. Actions tied to one address carry its id as a
 * String; the rest are singleton objects with no payload.
 */
package de.galronia.app.checkout.old.address.model

sealed class CheckoutAddressUiEvent {

    data object AddressRestrictionPhoneNumberLinkClicked : CheckoutAddressUiEvent()
    data object ContinueButtonClicked : CheckoutAddressUiEvent()
    data object RetryButtonClicked : CheckoutAddressUiEvent()
    data class EditAddress(val addressId: String) : CheckoutAddressUiEvent()
    data object AddNewAddress : CheckoutAddressUiEvent()
    data class SetAddressAsDefault(val addressId: String) : CheckoutAddressUiEvent()
}
