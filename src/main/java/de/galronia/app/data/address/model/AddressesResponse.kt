package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The list is non-null, and isCreateAllowed comes with it.
 */
data class AddressesResponse(
    @b_2("delivery_addresses")
    val deliveryAddressResponses: List<AddressResponse>,
    @b_2("is_create_allowed")
    val isCreateAllowed: Boolean
)
