/*
 * Builds the body that asks the server to check a postal address before it is saved.
 */
package de.galronia.app.data.address.model

import de.galronia.app.domain.common.model.Salutation

import com.google.gson.annotations.SerializedName

/**
 * The fields are private and have no getters, so Gson's reflection is the only reader. The keys
 * are literal strings that are not tied to AddressSerializedName, and street and street number are
 * non-null, so this body has no Packstation form.
 */
class AddressValidationRequestBody(
    @SerializedName("first_name")
    private val firstName: String,
    @SerializedName("last_name")
    private val lastName: String,
    @SerializedName("salutation")
    private val salutation: Salutation,
    @SerializedName("street")
    private val street: String,
    @SerializedName("street_number")
    private val streetNumber: String,
    @SerializedName("zip_code")
    private val zipCode: String,
    @SerializedName("city")
    private val city: String,
    @SerializedName("country_code")
    private val countryCode: String
)
