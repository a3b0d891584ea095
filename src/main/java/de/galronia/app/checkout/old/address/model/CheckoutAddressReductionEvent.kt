/*
 * Events for making an address the default: loading, the outcome for an address id, and
 * acknowledgement of the shown error.
 */
package de.galronia.app.checkout.old.address.model

sealed class CheckoutAddressReductionEvent {

    data class SetToDefaultLoading(val addressId: String) : CheckoutAddressReductionEvent()

    data class SetToDefaultComplete(val addressId: String, val isSetToDefaultSuccess: Boolean) : CheckoutAddressReductionEvent()
    data object ErrorConsumed : CheckoutAddressReductionEvent()
}
