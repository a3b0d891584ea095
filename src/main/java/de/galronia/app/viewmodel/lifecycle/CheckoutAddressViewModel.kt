package de.galronia.app.viewmodel.lifecycle

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import annotations.Serializer
import app.checkout.DeliveryAddressItemViewModel
import app.delivery.DeliveryAddressCallback
import app.delivery.DeliveryAddressHolder
import app.ui.events.EditAction
import session.SessionRepository
import de.galronia.app.domain.login.model.Session
import de.galronia.app.model.AppError
import de.galronia.app.model.DeliveryAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tvshow.viewmodel.AddressListObserver
import tvshow.viewmodel.DeliveryAddressObserver

@Serializer
class CheckoutAddressViewModel(application: Application) : AndroidViewModel(application),
    KoinComponent, DeliveryAddressCallback<List<DeliveryAddress>> {

    private val sessionRepository: SessionRepository by inject()

    var addresses: List<DeliveryAddress>? = null

    val isLoading: ObservableBoolean = ObservableBoolean(false)
    val isBusy: ObservableBoolean = ObservableBoolean(false)
    val hasDefaultAddress: ObservableBoolean = ObservableBoolean(false)

    // the fields used to bind the data
    val formattedAddress = ObservableField<String>("")
    val recipientName = ObservableField<String>("")

    // two different addresses, one is used by the logic while the other is used for displaying
    // only
    val selectedAddress = MutableLiveData<DeliveryAddress?>()
    val displayedAddress = MutableLiveData<DeliveryAddress?>()

    val addressItems = MutableLiveData<List<DeliveryAddressItemViewModel>>()
    val addressSelection = MutableLiveData<EditAction>()

    val isEmpty = ObservableBoolean(false)

    /**
     * Null when obtaining the flow itself throws. That failure is logged instead of breaking
     * construction.
     */
    val sessionFlow: Flow<Session?>? = runCatching { sessionRepository.sessionFlow() }
        .mapCatching { source ->
            // errors of the session flow end it without being rethrown
            source.catch { }
        }
        .onFailure { Logger2.e(it, "Couldn't get the session flow!") }
        .getOrNull()

    val addressActions: DeliveryAddressObserver = DeliveryAddressObserver(this)
    val footerActions: AddressListObserver = AddressListObserver(this)

    /**
     * Each item's selected flag compares the address with selectedAddress as it is at build time,
     * so selectedAddress has to be set before this runs.
     */
    fun List<DeliveryAddress>.buildAddressItems()  {
        addressItems.setValue(map { address ->
            DeliveryAddressItemViewModel(
                getApplication(),
                address,
                this@CheckoutAddressViewModel,
                address == selectedAddress.value
            )
        })
    }

    /** The row the customer tapped becomes the selected delivery address (called by CheckoutAddressFragment). */
    fun selectAddress(item: DeliveryAddressItemViewModel) {
        selectedAddress.value = item.deliveryAddress
        onAddressSelected(item.deliveryAddress)
    }

    /** Marks the row of the selected address and clears the others (called by CheckoutAddressFragment). */
    fun updateSelection(address: DeliveryAddress) {
        addressItems.value?.forEach { it.selected = it.deliveryAddress == address }
    }

    fun onAddressSelected(address: DeliveryAddress?) {
        // A null address is ignored and no edit action is sent.
        address?.let {
            addressSelection.setValue(EditAction(address))
        }
    }

    override fun onResult(response: List<DeliveryAddress>) {
        isLoading.set(false)
        addresses = response
        if (response.isNotEmpty()) {
            isEmpty.set(false)
            // show the first invoice address
            showAddress(response.find { it.invoiceAddress == true })
            // the default shipping address, if there is one, becomes the selected address
            selectedAddress.setValue(response.find {
                it.defaultShippingAddress == true
            })
            // set this field true if there is an address set by default
            hasDefaultAddress.set(selectedAddress.value != null)
            // make this choice the currently selected address on the holder
            DeliveryAddressHolder.selectedAddress.setValue(selectedAddress.value)
            // This runs after selectedAddress is updated, so the default shipping address is built
            // as the selected item.
            response.buildAddressItems()
        } else {
            // An empty response keeps any items built earlier. The list only counts as empty if no
            // items exist.
            isEmpty.set(addressItems.value.isNullOrEmpty())
        }

        // propagate the addresses on the holder
        DeliveryAddressHolder.addresses.setValue(response)
    }

    /** A changed address list from the holder (AddressListObserver) is taken as a new result. */
    fun updateAddresses(addresses: List<DeliveryAddress>) = onResult(addresses)

    fun showAddress(address: DeliveryAddress?) {
        // format both fields to display correctly, format it with the context to get human-readable
        // strings
        recipientName.set(address?.getFormattedRecipient())
        // A null address leaves the recipient null and the address text blank.
        formattedAddress.set(address?.getFormattedAddress(getApplication()) ?: "")
        // set the displayed address
        displayedAddress.setValue(address)
    }

    /**
     * Addresses, selection and items from an earlier result are kept. Only the loading and empty
     * flags change.
     */
    override fun onError(appError: AppError) {
        isLoading.set(false)
        // set the list as empty if there are no address items
        isEmpty.set(addressItems.value.isNullOrEmpty())
    }
}
