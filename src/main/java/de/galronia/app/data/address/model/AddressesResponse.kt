/*
 * Wraps the user's delivery addresses together with a flag saying whether the server still allows
 * adding one.
 */
package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName

data class AddressesResponse(
    @SerializedName("delivery_addresses")
    val deliveryAddressResponses: List<AddressResponse>,
    @SerializedName("is_create_allowed")
    val isCreateAllowed: Boolean
)
