package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Uses the same keys as AddressRequest, but the street key is read into streetName. Street and
 * packstation fields are nullable, so an address may carry either set.
 */
data class AddressResponse(
    @b_2(AddressSerializedName.ADDRESS_ID)
    val id: String,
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
    @b_2(AddressSerializedName.TYPE)
    val type: String,
    @b_2(AddressSerializedName.COUNTRY_CODE)
    val countryCode: String,
    @b_2(AddressSerializedName.STREET)
    val streetName: String?,
    @b_2(AddressSerializedName.STREET_NUMBER)
    val streetNumber: String?,
    @b_2(AddressSerializedName.PACKSTATION_NUMBER)
    val packStation: String?,
    @b_2(AddressSerializedName.POST_NUMBER)
    val postNumber: String?,
    @b_2(AddressSerializedName.IS_DEFAULT)
    val isDefault: Boolean,
    @b_2(AddressSerializedName.ADDRESS_ADDITION)
    val addition: String?
)
