package de.galronia.app.data.user.model.response

import de.galronia.app.data.address.model.AddressResponse
import com.google.gson.annotations.SerializedName as b_2

/**
 * The invoice address is flattened into top-level fields, and the key "is_default" fills
 * invoiceAddressIsDefault. Salutation, first and last name are required, while street, number,
 * zip, city, country and addition may be null.
 */
data class UserDetailResponse(

    @b_2("customer_number")
    val customerNumber: String,

    @b_2("is_default")
    val invoiceAddressIsDefault: Boolean,

    @b_2("date_of_birth")
    val dateOfBirth: String?,

    @b_2("email")
    val email: String?,

    @b_2("phone_number")
    val phoneNumber: String?,

    @b_2("default_delivery_address")
    val defaultDeliveryAddressResponse: AddressResponse?,

    @b_2("preferred_payment_method")
    val preferredPaymentMethod: String?,

    @b_2("billing_address_id")
    val invoiceAddressId: String?,

    @b_2("salutation")
    val invoiceAddressSalutation: String,

    @b_2("first_name")
    val invoiceAddressFirstName: String,

    @b_2("last_name")
    val invoiceAddressLastName: String,

    @b_2("street")
    val invoiceAddressStreetName: String?,

    @b_2("street_number")
    val invoiceAddressStreetNumber: String?,

    @b_2("zip_code")
    val invoiceAddressZipCode: String?,

    @b_2("city")
    val invoiceAddressCity: String?,

    @b_2("country_code")
    val invoiceAddressCountryCode: String?,

    @b_2("address_addition")
    val addition: String?,
)
