package tvshow.viewmodel

import androidx.lifecycle.Observer
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel

/**
 * Observer for delivery address changes.
 * @property viewModel The ViewModel that holds the address list state.
 */
class DeliveryAddressObserver(
    private val viewModel: CheckoutAddressViewModel
) : Observer<Any?> {

    // Called when the delivery address changes.
    override fun onChanged(value: Any?) {
        // The cast accepts null; a non-null value of another type throws ClassCastException.
        val selectedAddress = value as DeliveryAddress?

        viewModel.selectedAddress.setValue(selectedAddress)
        // The flag is read back from selectedAddress after the call above, not taken from the
        // incoming value.
        viewModel.hasDefaultAddress.set(viewModel.selectedAddress.value != null)

        // Every item equal to the new address is rebound and selected, all others deselected; with
        // no item list nothing happens.
        viewModel.addressItems.value?.forEach { item ->
            if (item.deliveryAddress == selectedAddress) {
                item.bindAddress(selectedAddress)
                item.selected = true
            } else {
                item.selected = false
            }
        }
    }

}
