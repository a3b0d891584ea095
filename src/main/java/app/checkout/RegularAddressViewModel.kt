package app.checkout

import android.content.Context
import app.observable.ObservableRegistry
import common.ValidationHelper
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.model.Salutation
import de.galronia.app.util.locale.CountryUiConfiguration
import util.IoUtils
import validator.HouseNumberValidator

class RegularAddressViewModel(
    context: Context,
    deliveryAddress: DeliveryAddress?,
    countryUiConfiguration: CountryUiConfiguration,
    val houseNumberValidator: HouseNumberValidator,
    val skipRequiredChecks: Boolean
) : ObservableRegistry() {
    val deliveryAddress: DeliveryAddress = deliveryAddress ?: run {
        DeliveryAddress().also {
            it.addressType = AddressType.REGULAR
            it.salutation = Salutation.MRS
            // The default country is the configured country's localized name.
            it.country = context.getString(countryUiConfiguration.countryNameRes)
        }
    }
    val zipLength : Int = countryUiConfiguration.zipCodeLength

    var firstname: String by IoUtils.createDelegate(this, this.deliveryAddress.firstname ?: "", { _, newValue -> this.deliveryAddress.firstname = newValue; validate() })
    var lastname: String by IoUtils.createDelegate(this, this.deliveryAddress.lastname ?: "", { _, newValue -> this.deliveryAddress.lastname = newValue; validate() })
    /**
     * Kind 0 of DispatchingFunction2 does the same work as the other setters: it writes street to
     * deliveryAddress and revalidates.
     */
    var street: String by IoUtils.createDelegate(this, this.deliveryAddress.street ?: "", DispatchingFunction2(0, this))
    var houseNumber: String by IoUtils.createDelegate(this, this.deliveryAddress.housenumber ?: "", { _, newValue -> this.deliveryAddress.housenumber = newValue; validate() })
    /**
     * careOf revalidates on change but never affects buttonEnabled.
     */
    var additional: String by IoUtils.createDelegate(this, this.deliveryAddress.careOf ?: "", { _, newValue -> this.deliveryAddress.careOf = newValue; validate() })
    var zip: String by IoUtils.createDelegate(this, this.deliveryAddress.postcode ?: "", { _, newValue -> this.deliveryAddress.postcode = newValue; validate() })
    var city: String by IoUtils.createDelegate(this, this.deliveryAddress.city ?: "", { _, newValue -> this.deliveryAddress.city = newValue; validate() })
    var birthDate: String by IoUtils.createDelegate(this, this.deliveryAddress.birthDate ?: "", { _, newValue -> this.deliveryAddress.birthDate = newValue; validate() })
    var buttonEnabled: Boolean by IoUtils.createDelegate(this, false)

    val firstnameValid = androidx.lifecycle.C_2<Boolean>()
    val lastnameValid = androidx.lifecycle.C_2<Boolean>()
    val streetValid = androidx.lifecycle.C_2<Boolean>()
    val houseNumberValid = androidx.lifecycle.C_2<Boolean>()
    val zipValid = androidx.lifecycle.C_2<Boolean>()
    val cityValid = androidx.lifecycle.C_2<Boolean>()
    /**
     * Starts true, unlike the other flags, which start unset.
     */
    val birthDateRequired = androidx.lifecycle.C_2(true)

    fun validate() {
        firstnameValid.j(ValidationHelper.isValidInput(firstname))
        lastnameValid.j(ValidationHelper.isValidInput(lastname))
        zipValid.j(zip.length == zipLength)
        cityValid.j(ValidationHelper.isValidInput(city))
        streetValid.j(ValidationHelper.matchesPattern(street))
        // A house number has to start with a digit.
        houseNumberValid.j(if (houseNumber.isNotBlank())
            Regex("^\\d+.*").f(houseNumber)
        else
            false)
        // With skipRequiredChecks, the name checks are waived. Instead, birthDateRequired must be
        // true and birthDate must be non-blank. Without it, birthDate is ignored. Unset flags
        // (null) count as invalid.
        val fieldsValid =
            (skipRequiredChecks || firstnameValid.d() == true) &&
            (skipRequiredChecks || lastnameValid.d() == true) &&
            zipValid.d() == true &&
            cityValid.d() == true &&
            streetValid.d() == true &&
            houseNumberValid.d() == true &&
            (!skipRequiredChecks || (birthDateRequired.d() == true && birthDate.isNotBlank()))
        buttonEnabled = fieldsValid
    }
}
