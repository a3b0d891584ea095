package tvshow.viewmodel

import androidx.lifecycle.Observer
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel

/**
 * Observer for the address list from the repository.
 * Updates the ViewModel's address state if changes are detected.
 * @property viewModel The ViewModel that holds the address list state.
 */
class AddressListObserver(
    private val viewModel: CheckoutAddressViewModel
) : Observer<Any?> {

    // Called when the address list changes.
    override fun onChanged(value: Any?) {
        val newAddresses = value as List<DeliveryAddress>
        val currentAddresses = viewModel.addresses

        // Check if the address list has changed by comparing sizes and contents.
        var shouldUpdate = if (currentAddresses == null) {
            true
        } else {
            false
        }

        // Compared by position using equality; a position missing from the new list counts as
        // null. Example: [A, B] against [A, C] updates, [A, B] against [A, B] does not.
        if (!shouldUpdate && currentAddresses != null) {
            // Any size difference forces an update, such as three current against two new.
            if (currentAddresses.count() != newAddresses.size) {
                shouldUpdate = true
            }
            currentAddresses.forEachIndexed { index, currentAddress ->
                val newAddress = if (index < newAddresses.size) newAddresses[index] else null
                if (currentAddress as DeliveryAddress != newAddress) {
                    shouldUpdate = true
                }
            }
        }

        // Update the address list if there are changes.
        if (shouldUpdate) {
            // A reordered list also counts as a change, since comparison is by position.
            viewModel.updateAddresses(newAddresses)
        }
    }

}
