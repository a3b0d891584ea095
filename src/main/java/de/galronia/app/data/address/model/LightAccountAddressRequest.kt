package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName as b_2

sealed class LightAccountAddressRequest {

    /**
     * Every field is required except addition; dateOfBirth is plain text, and no date format is
     * enforced here.
     */
    data class Add(
        @b_2("salutation")
        val salutation: String,
        @b_2("first_name")
        val firstName: String,
        @b_2("last_name")
        val lastName: String,
        @b_2("zip_code")
        val zipCode: String,
        @b_2("city")
        val city: String,
        @b_2("street")
        val street: String,
        @b_2("street_number")
        val streetNumber: String,
        @b_2("is_default")
        val isDefault: Boolean,
        @b_2("date_of_birth")
        val dateOfBirth: String,
        @b_2("address_addition")
        val addition: String?
    ) : LightAccountAddressRequest()
}
