/*
 * Holds the id that Gson reads from a delivery-address upsert response.
 */
package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName

data class UpsertDeliveryAddressResponse(@SerializedName("id") private var id: String)
