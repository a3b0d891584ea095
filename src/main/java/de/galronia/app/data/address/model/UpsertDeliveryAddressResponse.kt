package de.galronia.app.data.address.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds only the id returned for the upserted address.
 */
data class UpsertDeliveryAddressResponse(@b_2("id") private var id: String)
