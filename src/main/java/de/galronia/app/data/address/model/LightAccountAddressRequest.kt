/*
 * Models the body of a light-account address request as a sealed hierarchy whose only shown case,
 * Add, is turned into JSON by Gson using the snake_case keys in its annotations.
 */
package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName

sealed class LightAccountAddressRequest {

    /**
     * addition is the only nullable field, so every other value must be supplied whenever an Add
     * is built.
     */
    data class Add(
        @SerializedName("salutation")
        val salutation: String,
        @SerializedName("first_name")
        val firstName: String,
        @SerializedName("last_name")
        val lastName: String,
        @SerializedName("zip_code")
        val zipCode: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("street")
        val street: String,
        @SerializedName("street_number")
        val streetNumber: String,
        @SerializedName("is_default")
        val isDefault: Boolean,
        @SerializedName("date_of_birth")
        val dateOfBirth: String,
        @SerializedName("address_addition")
        val addition: String?
    ) : LightAccountAddressRequest()
}
