package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Street and packstation fields are all nullable, so one flat class can hold either kind of
 * address. The private type field cannot be read outside this class.
 */
data class AddressResponse(

    @JsonName("type")
    private var type: String,

    /**
     * @return The salutation
     */
    @JsonName("salutation")
    var salutation: String,

    /**
     * @return The first name
     */
    @JsonName("first_name")
    var firstName: String,

    /**
     * @return The last name
     */
    @JsonName("last_name")
    var lastName: String,

    /**
     * @return The street
     */
    @JsonName("street")
    var streetName: String?,

    /**
     * @return The street number
     */
    @JsonName("street_number")
    var streetNumber: String?,

    @JsonName("packstation")
    var packStation: String?,

    @JsonName("post_number")
    var postNumber: String?,

    /**
     * @return The zip code
     */
    @JsonName("zip_code")
    var zipCode: String,

    /**
     * @return The city
     */
    @JsonName("city")
    var city: String,

    /**
     * @return The country code
     */
    @JsonName("country_code")
    var countryCode: String,

    @JsonName("address_addition")
    var addition: String?
)
