package de.galronia.app.checkout.address.model

/**
 * Fed to reducers rather than emitted by the UI. Both set-to-default events identify the affected
 * address by addressId.
 */
internal sealed class CheckoutAddressReductionEvent {

    /**
     * Handled by reducers, marks setting the address as default as loading.
     */
    data class SetToDefaultLoading(val addressId: String) : CheckoutAddressReductionEvent()

    /**
     * Handled by reducers, carries the completion status of [CheckoutAddressUiEvent.SetAddressAsDefault].
     */
    data class SetToDefaultComplete(val addressId: String, val isSetToDefaultSuccess: Boolean) :
        CheckoutAddressReductionEvent()

    /**
     * Sent when a pending error is consumed.
     */
    data object ErrorConsumed : CheckoutAddressReductionEvent()
}
