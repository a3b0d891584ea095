package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

/**
 * Street and packstation fields are all nullable, so one flat class can hold either kind of
 * address. The private type field cannot be read outside this class.
 */
data class AddressResponse(

    @SerializedName("type")
    private var type: String,

    /**
     * @return The salutation
     */
    @SerializedName("salutation")
    var salutation: String,

    /**
     * @return The first name
     */
    @SerializedName("first_name")
    var firstName: String,

    /**
     * @return The last name
     */
    @SerializedName("last_name")
    var lastName: String,

    /**
     * @return The street
     */
    @SerializedName("street")
    var streetName: String?,

    /**
     * @return The street number
     */
    @SerializedName("street_number")
    var streetNumber: String?,

    @SerializedName("packstation")
    var packStation: String?,

    @SerializedName("post_number")
    var postNumber: String?,

    /**
     * @return The zip code
     */
    @SerializedName("zip_code")
    var zipCode: String,

    /**
     * @return The city
     */
    @SerializedName("city")
    var city: String,

    /**
     * @return The country code
     */
    @SerializedName("country_code")
    var countryCode: String,

    @SerializedName("address_addition")
    var addition: String?
)
