/*
 * Shows one delivery address for data binding by turning a DeliveryAddress into recipient text,
 * formatted address text and a default-address flag, alongside a selection flag. The constructor
 * fills these through bindAddress when it gets an address. Otherwise loading stays true until
 * bindAddress is called later.
 */
package app.checkout

import android.app.Application
import androidx.databinding.BaseObservable
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel
import util.bindable

class DeliveryAddressItemViewModel(
    context: Application,
    address: DeliveryAddress?,
    parentViewModel: CheckoutAddressViewModel?,
    selected: Boolean
) :
    BaseObservable() {

    var deliveryAddress: DeliveryAddress? = null
    val context: Application
    var enabled = false
    var loading by bindable(true)
    var recipient by bindable("")
    var formattedAddress by bindable("")
    var selected by bindable(selected)
    var defaultDeliveryAddress by bindable(address?.defaultShippingAddress ?: false)
    var updatingDefaultAddress by bindable(false)
    val parentViewModel: CheckoutAddressViewModel?
    val editable = true


    init {
        enabled = true
        this.context = context
        this.parentViewModel = parentViewModel
        if (address != null) {
            bindAddress(address)
        }
    }

    fun bindAddress(address: DeliveryAddress?) {
        // Loading ends even for a null address, so a null call leaves a finished item with blank
        // fields.
        loading = false
        if (address != null) {
            deliveryAddress = address
            recipient = address.getFormattedRecipient()
            formattedAddress = address.getFormattedAddress(context)
            defaultDeliveryAddress = address.defaultShippingAddress ?: false
            // The early return means the blanking below runs only for null, and a null call keeps
            // the previous deliveryAddress.
            return
        }
        recipient = ""
        formattedAddress = ""
        defaultDeliveryAddress = false
    }

}
