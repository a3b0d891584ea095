/*
 * Holds customer data parsed from a JSON response, with each snake_case key mapped to a property.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

/**
 * Properties are var, so they can be changed after parsing. Only addition is declared nullable,
 * and it defaults to null when the class is constructed directly.
 */
data class CustomerResponse(
    @SerializedName("salutation")
    var salutation: String,
    @SerializedName("first_name")
    var firstName: String,
    @SerializedName("last_name")
    var lastName: String,
    @SerializedName("street")
    var street: String,
    @SerializedName("street_number")
    var streetNumber: String,
    @SerializedName("zip_code")
    var zipCode: String,
    @SerializedName("city")
    var city: String,
    @SerializedName("country_code")
    var countryCode: String,
    @SerializedName("email")
    var email: String,
    @SerializedName("date_of_birth")
    var dateOfBirth: String,
    @SerializedName("address_addition")
    var addition: String? = null
)
