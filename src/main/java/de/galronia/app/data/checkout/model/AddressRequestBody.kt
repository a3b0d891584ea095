package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each subtype fixes its own "type" value in the class body, not the constructor, so callers
 * cannot set it. Being outside the constructor, it is also left out of equals, hashCode and copy.
 */
sealed class AddressRequestBody {
    data class PackStation(
        @JsonName("packstation")
        private val packStation: String,
        @JsonName("post_number")
        private val postNumber: String,
        @JsonName("salutation")
        private val salutation: String,
        @JsonName("first_name")
        private val firstName: String,
        @JsonName("last_name")
        private val lastName: String,
        @JsonName("zip_code")
        private val zipCode: String,
        @JsonName("city")
        private val city: String,
        @JsonName("country_code")
        private val countryCode: String
    ) : AddressRequestBody() {
        @JsonName("type")
        private val type: String = "PACKSTATION"
    }

    /**
     * Unlike PackStation, this has street fields and an optional address addition, which may be
     * null.
     */
    data class Postal(
        @JsonName("street_number")
        private val streetNumber: String,
        @JsonName("street")
        private val street: String,
        @JsonName("salutation")
        private val salutation: String,
        @JsonName("first_name")
        private val firstName: String,
        @JsonName("last_name")
        private val lastName: String,
        @JsonName("zip_code")
        private val zipCode: String,
        @JsonName("city")
        private val city: String,
        @JsonName("country_code")
        private val countryCode: String,
        @JsonName("address_addition")
        private val addition: String?
    ) : AddressRequestBody() {
        @JsonName("type")
        private val type: String = "POSTAL"
    }

    /**
     * This empty companion lets extension functions be declared on AddressRequestBody.Companion.
     */
    companion object
}
