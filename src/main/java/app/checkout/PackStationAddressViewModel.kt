/*
 * Holds the pack-station delivery form. Each text property mirrors one field of deliveryAddress,
 * and each change passed to the delegate's callback copies the value into that address and reruns
 * validate. validate refreshes the six LiveData validity flags and then sets buttonEnabled, so the
 * button reflects the latest input after each edit.
 */
package app.checkout

import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import common.ValidationHelper
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.model.Salutation
import de.galronia.app.util.locale.CountryUiConfiguration
import util.createDelegate

/**
 * Observable view model driving the pack-station fields, postnumber and
 * station inputs, validity flags, and button enablement.
 */
class PackStationAddressViewModel(
    deliveryAddress: DeliveryAddress?,
    countryUiConfiguration: CountryUiConfiguration
) : BaseObservable() {

    /**
     * Without an address, a new one is created with the pack-station type and the MRS salutation,
     * and the form edits that one in place.
     */
    val deliveryAddress: DeliveryAddress = deliveryAddress ?: run {
        DeliveryAddress().also {
            it.addressType = AddressType.PACKSTATION
            it.salutation = Salutation.MRS
        }
    }
    /**
     * The zip check in validate demands exactly this many characters.
     */
    val zipLength: Int = countryUiConfiguration.zipCodeLength

    /**
     * Null address fields start as empty strings.
     */
    var firstName: String by createDelegate(this.deliveryAddress.firstname ?: "",
        { _, newValue -> this.deliveryAddress.firstname = newValue; validate() })

    var lastName: String by createDelegate(this.deliveryAddress.lastname ?: "",
        { _, newValue -> this.deliveryAddress.lastname = newValue; validate() })

    var zip: String by createDelegate(this.deliveryAddress.postcode ?: "",
        { _, newValue -> this.deliveryAddress.postcode = newValue; validate() })

    var city: String by createDelegate(this.deliveryAddress.city ?: "",
        { _, newValue -> this.deliveryAddress.city = newValue; validate() })

    var postNumber: String by createDelegate(this.deliveryAddress.postnumber ?: "",
        { _, newValue -> this.deliveryAddress.postnumber = newValue; validate() })

    var packStation: String by createDelegate(this.deliveryAddress.packstation ?: "",
        { _, newValue -> this.deliveryAddress.packstation = newValue; validate() })

    /**
     * Only validate changes this, so it stays false until validate first runs.
     */
    var buttonEnabled: Boolean by createDelegate(false)

    /**
     * Each flag is null until validate first runs, and the == true checks treat null as invalid.
     */
    val firstNameValid = MutableLiveData<Boolean>()
    val lastNameValid = MutableLiveData<Boolean>()
    val postNumberValid = MutableLiveData<Boolean>()
    val packStationValid = MutableLiveData<Boolean>()
    val zipValid = MutableLiveData<Boolean>()
    val cityValid = MutableLiveData<Boolean>()

    /**
     * Uses setValue, so it has to run on the main thread, as must every property setter that
     * triggers it.
     */
    fun validate() {
        this.firstNameValid.setValue(ValidationHelper.isValidInput(this.firstName))
        this.lastNameValid.setValue(ValidationHelper.isValidInput(this.lastName))
        // Only an exact length passes: with zipLength 5, both "1234" and "123456" fail.
        this.zipValid.setValue(this.zip.length == this.zipLength)
        this.cityValid.setValue(ValidationHelper.isValidInput(this.city))
        this.postNumberValid.setValue(ValidationHelper.matchesPattern(this.postNumber))
        this.packStationValid.setValue(ValidationHelper.matchesPattern(this.packStation))

        // Reads the flags just written, so a single false flag disables the button.
        val allValid = this.firstNameValid.value == true
                && this.lastNameValid.value == true
                && this.zipValid.value == true
                && this.cityValid.value == true
                && this.postNumberValid.value == true
                && this.packStationValid.value == true
        this.buttonEnabled = allValid
    }
}
