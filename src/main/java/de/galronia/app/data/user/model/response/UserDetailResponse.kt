/*
 * Parses user details JSON into one flat object: the default delivery address stays nested as an
 * AddressResponse, while salutation, names, street, zip code, city and country code arrive as
 * plain top-level keys and land in invoiceAddress-prefixed properties.
 */
package de.galronia.app.data.user.model.response

import de.galronia.app.data.address.model.AddressResponse
import com.google.gson.annotations.SerializedName

/**
 * Key is_default is read into invoiceAddressIsDefault and billing_address_id into
 * invoiceAddressId; customer_number, salutation, first_name and last_name have non-null types,
 * while every other property, including the nested delivery address, is nullable.
 */
data class UserDetailResponse(

    @SerializedName("customer_number")
    val customerNumber: String,

    @SerializedName("is_default")
    val invoiceAddressIsDefault: Boolean,

    @SerializedName("date_of_birth")
    val dateOfBirth: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("default_delivery_address")
    val defaultDeliveryAddressResponse: AddressResponse?,

    @SerializedName("preferred_payment_method")
    val preferredPaymentMethod: String?,

    @SerializedName("billing_address_id")
    val invoiceAddressId: String?,

    @SerializedName("salutation")
    val invoiceAddressSalutation: String,

    @SerializedName("first_name")
    val invoiceAddressFirstName: String,

    @SerializedName("last_name")
    val invoiceAddressLastName: String,

    @SerializedName("street")
    val invoiceAddressStreetName: String?,

    @SerializedName("street_number")
    val invoiceAddressStreetNumber: String?,

    @SerializedName("zip_code")
    val invoiceAddressZipCode: String?,

    @SerializedName("city")
    val invoiceAddressCity: String?,

    @SerializedName("country_code")
    val invoiceAddressCountryCode: String?,

    @SerializedName("address_addition")
    val addition: String?,
)
