/*
 * Models one delivery address as the server returns it, read through the same
 * AddressSerializedName keys that the request classes write.
 */
package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName

/**
 * The "street" key maps to streetName here but to street in AddressRequest. Any Update built from
 * this object must copy streetName into street.
 */
data class AddressResponse(
    @SerializedName(AddressSerializedName.ADDRESS_ID)
    val id: String,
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
    @SerializedName(AddressSerializedName.TYPE)
    val type: String,
    @SerializedName(AddressSerializedName.COUNTRY_CODE)
    val countryCode: String,
    @SerializedName(AddressSerializedName.STREET)
    val streetName: String?,
    @SerializedName(AddressSerializedName.STREET_NUMBER)
    val streetNumber: String?,
    @SerializedName(AddressSerializedName.PACKSTATION_NUMBER)
    val packStation: String?,
    @SerializedName(AddressSerializedName.POST_NUMBER)
    val postNumber: String?,
    @SerializedName(AddressSerializedName.IS_DEFAULT)
    val isDefault: Boolean,
    @SerializedName(AddressSerializedName.ADDRESS_ADDITION)
    val addition: String?
)
