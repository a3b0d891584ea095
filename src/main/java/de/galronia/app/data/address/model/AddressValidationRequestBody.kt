package de.galronia.app.data.address.model

import de.galronia.app.domain.common.model.Salutation

import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields are private because this body is only sent, never read. Unlike AddressRequest, street and
 * street number are required.
 */
class AddressValidationRequestBody(
    @b_2("first_name")
    private val firstName: String,
    @b_2("last_name")
    private val lastName: String,
    @b_2("salutation")
    private val salutation: Salutation,
    @b_2("street")
    private val street: String,
    @b_2("street_number")
    private val streetNumber: String,
    @b_2("zip_code")
    private val zipCode: String,
    @b_2("city")
    private val city: String,
    @b_2("country_code")
    private val countryCode: String
)
