/*
 * Holds a mutable, serializable delivery address and turns it into display text. Equality ignores
 * most fields: addresses match when street, addressName, salutation, first and last name, postcode
 * and city match. The hash is built from six of those same fields. The formatting methods read a
 * localized packstation label and a country label through the given Context.
 */
package de.galronia.app.model

import android.content.Context
import annotations.Serializer
import de.galronia.app.R
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.util.locale.CountryUiConfiguration
import java.io.Serializable

@Serializer
data class DeliveryAddress(
    var addressType: AddressType? = null,
    var addressNr: String? = null,
    var addressName: String? = null,
    var lastModified: String? = null,
    var defaultShippingAddress: Boolean? = null,
    var invoiceAddress: Boolean? = null,
    var activeOrderAddress: Boolean? = null,
    var salutation: Salutation? = null,
    var title: String? = null,
    var firstname: String? = null,
    var middlename: String? = null,
    var lastname: String? = null,
    var lastnameTranscription: String? = null,
    var postcode: String? = null,
    var city: String? = null,
    var country: String? = null,
    var companyName: String? = null,
    var street: String? = null,
    var streetTranscription: String? = null,
    var housenumber: String? = null,
    var careOf: String? = null,
    var housenumberAppendix: String? = null,
    var flat: String? = null,
    var building: String? = null,
    var district: String? = null,
    var region: String? = null,
    var province: String? = null,
    var postnumber: String? = null,
    var packstation: String? = null,
    var birthDate: String? = null
) : Serializable {

    /**
     * Any other type, or null, fails the safe cast and returns false. Fields such as housenumber,
     * country, addressType or addressNr are ignored, so two addresses differing only there count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherAddress = other as? DeliveryAddress ?: return false

        return (
            street == otherAddress.street &&
                addressName == otherAddress.addressName &&
                salutation == otherAddress.salutation &&
                firstname == otherAddress.firstname &&
                lastname == otherAddress.lastname &&
                postcode == otherAddress.postcode &&
                city == otherAddress.city
            )
    }

    /**
     * Null parts become empty strings, so street "Main" with no housenumber gives "Main " with a
     * trailing space. A PACKSTATION address shows the localized label and the packstation number
     * instead.
     */
    fun getAddressLine1(context: Context): String {
        if (addressType == AddressType.PACKSTATION) {
            val packstationString = context.getString(R.string.packstation)
            return "$packstationString: ${packstation ?: ""}"
        }
        return "${street ?: ""} ${housenumber ?: ""}"
    }
    /**
     * With postcode "10115" and city "Berlin" this gives "10115 Berlin". With both null it gives a
     * single space.
     */
    fun getAddressLine2(): String = "${postcode ?: ""} ${city ?: ""}"

    fun getFormattedAddress(context: Context, includeRecipient: Boolean = false): String {
        var countryLabel = ""

        // Without a country the third line stays empty, but its preceding newline is still added.
        if (country != null) {
            val countryCode = CountryCode(country!!).value
            val countryUiConfig = CountryUiConfiguration.find(countryCode)
            countryLabel = context.getString(countryUiConfig.labelResId) ?: ""
        }

        var addressLine1 = ""
        var addressLine2 = ""
        // This branch repeats the line-1 logic of getAddressLine1, so a change to either must be
        // made in both.
        if (addressType == AddressType.PACKSTATION) {
            addressLine1 = "${context.getString(R.string.packstation)}: ${packstation ?: ""}"
            addressLine2 = "${postcode ?: ""} ${city ?: ""}"
        } else {
            addressLine1 = "${street ?: ""} ${housenumber ?: ""}"
            addressLine2 = "${postcode ?: ""} ${city ?: ""}"
        }
        // For example, "Main 5\n10115 Berlin\n" plus the country label. With includeRecipient,
        // "Anna Schmidt" is prepended as an extra first line.
        val formattedAddress = "$addressLine1\n$addressLine2\n$countryLabel"

        return if (includeRecipient) {
            "${getFormattedRecipient()}\n$formattedAddress"
        } else {
            formattedAddress
        }
    }

    fun getFormattedRecipient(): String = "${firstname ?: ""} ${lastname ?: ""}"

    // Uses a subset of the fields compared in equals, so equal addresses share a hash code
    override fun hashCode(): Int {
        val elements = arrayOf<Any?>(
            street,
            addressName,
            salutation,
            firstname,
            lastname,
            postcode
        )
        var result = 1
        for (element in elements) {
            // Each field folds in as 31 * result + hash, and a null field adds 0. Starting from 1,
            // the first step yields 31 plus the street's hash.
            result = HASH_CODE_MULTIPLIER * result + (element?.hashCode() ?: 0)
        }
        return result
    }

    private companion object {
        private const val HASH_CODE_MULTIPLIER = 31
    }
}
