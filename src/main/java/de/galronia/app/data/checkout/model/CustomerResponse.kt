package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field but addition is non-null with no default; only addition may be left out, defaulting
 * to null.
 */
data class CustomerResponse(
    @b_2("salutation")
    var salutation: String,
    @b_2("first_name")
    var firstName: String,
    @b_2("last_name")
    var lastName: String,
    @b_2("street")
    var street: String,
    @b_2("street_number")
    var streetNumber: String,
    @b_2("zip_code")
    var zipCode: String,
    @b_2("city")
    var city: String,
    @b_2("country_code")
    var countryCode: String,
    @b_2("email")
    var email: String,
    @b_2("date_of_birth")
    var dateOfBirth: String,
    @b_2("address_addition")
    var addition: String? = null
)
