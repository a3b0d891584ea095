package app.checkout

import app.observable.ObservableRegistry
import common.ValidationHelper
import de.galronia.app.model.AddressType
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.model.Salutation
import de.galronia.app.util.locale.CountryUiConfiguration
import util.IoUtils

/**
 * Observable view model driving the pack-station fields, postnumber and
 * station inputs, validity flags, and button enablement.
 */
class PackStationAddressViewModel(
    deliveryAddress: DeliveryAddress?,
    countryUiConfiguration: CountryUiConfiguration
) : ObservableRegistry() {

    /**
     * With no address given, this starts a new pack-station address with the MRS salutation.
     */
    val deliveryAddress: DeliveryAddress = deliveryAddress ?: run {
        DeliveryAddress().also {
            it.addressType = AddressType.PACKSTATION
            it.salutation = Salutation.MRS
        }
    }
    val zipLength: Int = countryUiConfiguration.zipCodeLength

    /**
     * Each field setter writes through to deliveryAddress and then revalidates every field, so all
     * flags and buttonEnabled track the latest input.
     */
    var firstName: String by IoUtils.createDelegate(this, this.deliveryAddress.firstname ?: "",
        { _, newValue -> this.deliveryAddress.firstname = newValue; validate() })

    var lastName: String by IoUtils.createDelegate(this, this.deliveryAddress.lastname ?: "",
        { _, newValue -> this.deliveryAddress.lastname = newValue; validate() })

    var zip: String by IoUtils.createDelegate(this, this.deliveryAddress.postcode ?: "",
        { _, newValue -> this.deliveryAddress.postcode = newValue; validate() })

    var city: String by IoUtils.createDelegate(this, this.deliveryAddress.city ?: "",
        { _, newValue -> this.deliveryAddress.city = newValue; validate() })

    var postNumber: String by IoUtils.createDelegate(this, this.deliveryAddress.postnumber ?: "",
        { _, newValue -> this.deliveryAddress.postnumber = newValue; validate() })

    var packStation: String by IoUtils.createDelegate(this, this.deliveryAddress.packstation ?: "",
        { _, newValue -> this.deliveryAddress.packstation = newValue; validate() })

    /**
     * Stays false until validate runs. The constructor never calls it.
     */
    var buttonEnabled: Boolean by IoUtils.createDelegate(this, false)

    val firstNameValid = androidx.lifecycle.C_2<Boolean>()
    val lastNameValid = androidx.lifecycle.C_2<Boolean>()
    val postNumberValid = androidx.lifecycle.C_2<Boolean>()
    val packStationValid = androidx.lifecycle.C_2<Boolean>()
    val zipValid = androidx.lifecycle.C_2<Boolean>()
    val cityValid = androidx.lifecycle.C_2<Boolean>()

    fun validate() {
        this.firstNameValid.j(ValidationHelper.isValidInput(this.firstName))
        this.lastNameValid.j(ValidationHelper.isValidInput(this.lastName))
        // Only an exact length passes. With zipLength 5, "1234" and "123456" both fail.
        this.zipValid.j(this.zip.length == this.zipLength)
        this.cityValid.j(ValidationHelper.isValidInput(this.city))
        this.postNumberValid.j(ValidationHelper.matchesPattern(this.postNumber))
        this.packStationValid.j(ValidationHelper.matchesPattern(this.packStation))

        // Comparing with true also treats a flag that was never set (null) as invalid.
        val allValid = this.firstNameValid.d() == true
                && this.lastNameValid.d() == true
                && this.zipValid.d() == true
                && this.cityValid.d() == true
                && this.postNumberValid.d() == true
                && this.packStationValid.d() == true
        this.buttonEnabled = allValid
    }
}
