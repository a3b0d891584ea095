/*
 * Models the two address shapes the checkout sends as a JSON request body, serialized with Gson
 * under the SerializedName keys. Both subtypes share the salutation, name, zip code, city and
 * country fields and add their own delivery fields. Each subtype also writes a fixed type value,
 * so the receiver can tell the shapes apart without the caller passing it.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

sealed class AddressRequestBody {
    data class PackStation(
        @SerializedName("packstation")
        private val packStation: String,
        @SerializedName("post_number")
        private val postNumber: String,
        @SerializedName("salutation")
        private val salutation: String,
        @SerializedName("first_name")
        private val firstName: String,
        @SerializedName("last_name")
        private val lastName: String,
        @SerializedName("zip_code")
        private val zipCode: String,
        @SerializedName("city")
        private val city: String,
        @SerializedName("country_code")
        private val countryCode: String
    ) : AddressRequestBody() {
        /**
         * The type is a body property rather than a constructor parameter, so it is left out of
         * equals, hashCode, copy and toString, while Gson still writes it as a field.
         */
        @SerializedName("type")
        private val type: String = "PACKSTATION"
    }

    /**
     * Street address variant, where addition is the only field that may be null.
     */
    data class Postal(
        @SerializedName("street_number")
        private val streetNumber: String,
        @SerializedName("street")
        private val street: String,
        @SerializedName("salutation")
        private val salutation: String,
        @SerializedName("first_name")
        private val firstName: String,
        @SerializedName("last_name")
        private val lastName: String,
        @SerializedName("zip_code")
        private val zipCode: String,
        @SerializedName("city")
        private val city: String,
        @SerializedName("country_code")
        private val countryCode: String,
        @SerializedName("address_addition")
        private val addition: String?
    ) : AddressRequestBody() {
        @SerializedName("type")
        private val type: String = "POSTAL"
    }

    companion object
}
