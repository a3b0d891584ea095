/*
 * Defines the JSON bodies sent to the server to create or change a delivery address. Both variants
 * extend one sealed parent, so code taking an AddressRequest can branch over Create and Update
 * exhaustively. Each field's JSON key comes from AddressSerializedName, the same constants
 * AddressResponse reads, so a key renamed there changes requests and responses together. Street,
 * street number, Packstation number, post number and addition are nullable: one address may give a
 * street while another gives a Packstation.
 */
package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName

/**
 * Sealed so Create and Update are the only request shapes; Update differs by carrying the server
 * id and a caller-chosen isDefault.
 */
sealed class AddressRequest {

    /**
     * The primary constructor is private, so callers outside the class must use the secondary
     * constructor below. That constructor fixes isDefault to false, so a new address cannot be
     * marked default at creation; making it default needs an Update.
     */
    data class Create private constructor(
        @SerializedName(AddressSerializedName.IS_DEFAULT)
        val isDefault: Boolean,
        @SerializedName(AddressSerializedName.POST_NUMBER)
        val postNumber: String?,
        @SerializedName(AddressSerializedName.PACKSTATION_NUMBER)
        val packStation: String?,
        @SerializedName(AddressSerializedName.STREET)
        val street: String?,
        @SerializedName(AddressSerializedName.STREET_NUMBER)
        val streetNumber: String?,
        @SerializedName(AddressSerializedName.SALUTATION)
        val salutation: String,
        @SerializedName(AddressSerializedName.FIRST_NAME)
        val firstName: String,
        @SerializedName(AddressSerializedName.LAST_NAME)
        val lastName: String,
        @SerializedName(AddressSerializedName.ZIP_CODE)
        val zipCode: String,
        @SerializedName(AddressSerializedName.CITY)
        val city: String,
        @SerializedName(AddressSerializedName.COUNTRY_CODE)
        val countryCode: String,
        @SerializedName(AddressSerializedName.TYPE)
        val type: String,
        @SerializedName(AddressSerializedName.ADDRESS_ADDITION)
        val addition: String?
    ): AddressRequest() {
        // A created address is always sent with isDefault = false
        constructor(
            postNumber: String?,
            packStation: String?,
            street: String?,
            streetNumber: String?,
            salutation: String,
            firstName: String,
            lastName: String,
            zipCode: String,
            city: String,
            countryCode: String,
            type: String,
            addition: String?
        ) : this(
            false,
            postNumber,
            packStation,
            street,
            streetNumber,
            salutation,
            firstName,
            lastName,
            zipCode,
            city,
            countryCode,
            type,
            addition
        )
    }
    /**
     * Has a public constructor and an extra id key, so the caller picks isDefault freely; the id
     * should be the one taken from AddressResponse.
     */
    data class Update(
        @SerializedName(AddressSerializedName.ADDRESS_ID)
        val id: String,
        @SerializedName(AddressSerializedName.IS_DEFAULT)
        val isDefault: Boolean,
        @SerializedName(AddressSerializedName.POST_NUMBER)
        val postNumber: String?,
        @SerializedName(AddressSerializedName.PACKSTATION_NUMBER)
        val packStation: String?,
        @SerializedName(AddressSerializedName.STREET)
        val street: String?,
        @SerializedName(AddressSerializedName.STREET_NUMBER)
        val streetNumber: String?,
        @SerializedName(AddressSerializedName.SALUTATION)
        val salutation: String,
        @SerializedName(AddressSerializedName.FIRST_NAME)
        val firstName: String,
        @SerializedName(AddressSerializedName.LAST_NAME)
        val lastName: String,
        @SerializedName(AddressSerializedName.ZIP_CODE)
        val zipCode: String,
        @SerializedName(AddressSerializedName.CITY)
        val city: String,
        @SerializedName(AddressSerializedName.COUNTRY_CODE)
        val countryCode: String,
        @SerializedName(AddressSerializedName.TYPE)
        val type: String,
        @SerializedName(AddressSerializedName.ADDRESS_ADDITION)
        val addition: String?
    ): AddressRequest()
}
