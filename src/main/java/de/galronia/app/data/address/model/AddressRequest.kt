package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Sealed so there are only two body shapes: Create carries no id, while Update carries the id of
 * the address it changes.
 */
sealed class AddressRequest {

    /**
     * Primary constructor is private, so callers must use the secondary constructor below, which
     * fixes isDefault to false.
     */
    data class Create private constructor(
        @b_2(AddressSerializedName.IS_DEFAULT)
        val isDefault: Boolean,
        @b_2(AddressSerializedName.POST_NUMBER)
        val postNumber: String?,
        @b_2(AddressSerializedName.PACKSTATION_NUMBER)
        val packStation: String?,
        @b_2(AddressSerializedName.STREET)
        val street: String?,
        @b_2(AddressSerializedName.STREET_NUMBER)
        val streetNumber: String?,
        @b_2(AddressSerializedName.SALUTATION)
        val salutation: String,
        @b_2(AddressSerializedName.FIRST_NAME)
        val firstName: String,
        @b_2(AddressSerializedName.LAST_NAME)
        val lastName: String,
        @b_2(AddressSerializedName.ZIP_CODE)
        val zipCode: String,
        @b_2(AddressSerializedName.CITY)
        val city: String,
        @b_2(AddressSerializedName.COUNTRY_CODE)
        val countryCode: String,
        @b_2(AddressSerializedName.TYPE)
        val type: String,
        @b_2(AddressSerializedName.ADDRESS_ADDITION)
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
     * Unlike Create, the caller sets isDefault here, so an update can make an address the default.
     */
    data class Update(
        @b_2(AddressSerializedName.ADDRESS_ID)
        val id: String,
        @b_2(AddressSerializedName.IS_DEFAULT)
        val isDefault: Boolean,
        @b_2(AddressSerializedName.POST_NUMBER)
        val postNumber: String?,
        @b_2(AddressSerializedName.PACKSTATION_NUMBER)
        val packStation: String?,
        @b_2(AddressSerializedName.STREET)
        val street: String?,
        @b_2(AddressSerializedName.STREET_NUMBER)
        val streetNumber: String?,
        @b_2(AddressSerializedName.SALUTATION)
        val salutation: String,
        @b_2(AddressSerializedName.FIRST_NAME)
        val firstName: String,
        @b_2(AddressSerializedName.LAST_NAME)
        val lastName: String,
        @b_2(AddressSerializedName.ZIP_CODE)
        val zipCode: String,
        @b_2(AddressSerializedName.CITY)
        val city: String,
        @b_2(AddressSerializedName.COUNTRY_CODE)
        val countryCode: String,
        @b_2(AddressSerializedName.TYPE)
        val type: String,
        @b_2(AddressSerializedName.ADDRESS_ADDITION)
        val addition: String?
    ): AddressRequest()
}
