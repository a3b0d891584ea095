/*
 * Holds the server's answer to an address check, split into complete and partial suggested
 * matches.
 */
package de.galronia.app.data.address.model

import de.galronia.app.domain.common.model.Salutation

import com.google.gson.annotations.SerializedName

/**
 * Either list may be null when its key is missing, so callers must treat null and empty the same
 * way before offering suggestions.
 */
data class AddressValidationResponseBody(
    @SerializedName("complete_addresses")
    val completeAddresses: List<Address>?,
    @SerializedName("partial_addresses")
    val partialAddresses: List<Address>?
) {

    /**
     * Only street, zip code and city are non-null. The four flag strings give a separate check
     * status for street, city, house number and zip code, and each is kept as raw text.
     */
    data class Address(
        @SerializedName("salutation")
        val salutation: Salutation?,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("street")
        val streetName: String,
        @SerializedName("street_number")
        val streetNumber: String?,
        @SerializedName("zip_code")
        val zipCode: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("country_code")
        val countryCode: String?,
        @SerializedName("street_flag")
        val streetVerificationStatus: String?,
        @SerializedName("city_flag")
        val cityVerificationStatus: String?,
        @SerializedName("houseno_flag")
        val houseNumberVerificationStatus: String?,
        @SerializedName("zip_code_flag")
        val zipCodeVerificationStatus: String?
    )

}
