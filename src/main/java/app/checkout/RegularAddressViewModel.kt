/*
 * Holds the regular delivery-address form. Each delegated property copies its edit into
 * deliveryAddress and reruns validate, which recomputes the validity LiveData and then
 * buttonEnabled. skipRequiredChecks is fixed at construction; it relaxes the name checks but in
 * exchange requires a birth date.
 */
package app.checkout

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import common.ValidationHelper
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.model.Salutation
import de.galronia.app.util.locale.CountryUiConfiguration
import util.createDelegate

class RegularAddressViewModel(
    context: Context,
    deliveryAddress: DeliveryAddress?,
    countryUiConfiguration: CountryUiConfiguration,
    val skipRequiredChecks: Boolean
) : BaseObservable() {
    /**
     * A missing address is replaced by a new regular one with the MRS salutation and the country
     * name read from the configuration's string resource.
     */
    val deliveryAddress: DeliveryAddress = deliveryAddress ?: run {
        DeliveryAddress().also {
            it.addressType = AddressType.REGULAR
            it.salutation = Salutation.MRS
            it.country = context.getString(countryUiConfiguration.countryNameRes)
        }
    }
    val zipLength : Int = countryUiConfiguration.zipCodeLength

    /**
     * Null fields start as empty strings. The additional field is never validated and does not
     * affect the button.
     */
    var firstname: String by createDelegate(this.deliveryAddress.firstname ?: "", { _, newValue -> this.deliveryAddress.firstname = newValue; validate() })
    var lastname: String by createDelegate(this.deliveryAddress.lastname ?: "", { _, newValue -> this.deliveryAddress.lastname = newValue; validate() })
    var street: String by createDelegate(this.deliveryAddress.street ?: "", { _, newValue -> this.deliveryAddress.street = newValue; validate() })
    var houseNumber: String by createDelegate(this.deliveryAddress.housenumber ?: "", { _, newValue -> this.deliveryAddress.housenumber = newValue; validate() })
    var additional: String by createDelegate(this.deliveryAddress.careOf ?: "", { _, newValue -> this.deliveryAddress.careOf = newValue; validate() })
    var zip: String by createDelegate(this.deliveryAddress.postcode ?: "", { _, newValue -> this.deliveryAddress.postcode = newValue; validate() })
    var city: String by createDelegate(this.deliveryAddress.city ?: "", { _, newValue -> this.deliveryAddress.city = newValue; validate() })
    /**
     * The birth date is checked only when skipRequiredChecks is true.
     */
    var birthDate: String by createDelegate(this.deliveryAddress.birthDate ?: "", { _, newValue -> this.deliveryAddress.birthDate = newValue; validate() })
    var buttonEnabled: Boolean by createDelegate(false)

    val firstnameValid = MutableLiveData<Boolean>()
    val lastnameValid = MutableLiveData<Boolean>()
    val streetValid = MutableLiveData<Boolean>()
    val houseNumberValid = MutableLiveData<Boolean>()
    val zipValid = MutableLiveData<Boolean>()
    val cityValid = MutableLiveData<Boolean>()
    /**
     * Starts as true, and nothing in this class changes it.
     */
    val birthDateRequired = MutableLiveData(true)

    fun validate() {
        firstnameValid.setValue(ValidationHelper.isValidInput(firstname))
        lastnameValid.setValue(ValidationHelper.isValidInput(lastname))
        // Only an exact length passes: with zipLength 4, only four-character zips pass.
        zipValid.setValue(zip.length == zipLength)
        cityValid.setValue(ValidationHelper.isValidInput(city))
        streetValid.setValue(ValidationHelper.matchesPattern(street))
        // A house number has to start with a digit.
        houseNumberValid.setValue(if (houseNumber.isNotBlank())
            Regex("^\\d+.*").matches(houseNumber)
        else
            false)
        // Example: with skipRequiredChecks false, empty names fail the check and the birth date is
        // ignored. With it true, empty names pass, but a blank birthDate fails.
        val fieldsValid =
            (skipRequiredChecks || firstnameValid.value == true) &&
            (skipRequiredChecks || lastnameValid.value == true) &&
            zipValid.value == true &&
            cityValid.value == true &&
            streetValid.value == true &&
            houseNumberValid.value == true &&
            (!skipRequiredChecks || (birthDateRequired.value == true && birthDate.isNotBlank()))
        buttonEnabled = fieldsValid
    }
}
