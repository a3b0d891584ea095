package de.galronia.app.data.address.model

import de.galronia.app.domain.common.model.Salutation

import com.google.gson.annotations.SerializedName as b_2

/**
 * Either list may be null rather than empty, so callers need to treat null as no suggestions.
 */
data class AddressValidationResponseBody(
    @b_2("complete_addresses")
    val completeAddresses: List<Address>?,
    @b_2("partial_addresses")
    val partialAddresses: List<Address>?
) {

    /**
     * Only street, zip code and city are non-null. The flag keys hold each field's verification
     * status as a raw string.
     */
    data class Address(
        @b_2("salutation")
        val salutation: Salutation?,
        @b_2("first_name")
        val firstName: String?,
        @b_2("last_name")
        val lastName: String?,
        @b_2("street")
        val streetName: String,
        @b_2("street_number")
        val streetNumber: String?,
        @b_2("zip_code")
        val zipCode: String,
        @b_2("city")
        val city: String,
        @b_2("country_code")
        val countryCode: String?,
        @b_2("street_flag")
        val streetVerificationStatus: String?,
        @b_2("city_flag")
        val cityVerificationStatus: String?,
        @b_2("houseno_flag")
        val houseNumberVerificationStatus: String?,
        @b_2("zip_code_flag")
        val zipCodeVerificationStatus: String?
    )

}
