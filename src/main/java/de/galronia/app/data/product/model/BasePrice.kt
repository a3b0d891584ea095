/*
 * Gson-parsed base price; the JSON keys amount and value map to quantity and price.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class BasePrice(
    @SerializedName("amount") val quantity: Int,
    @SerializedName("unit") val unit: String,
    @SerializedName("value") val price: Double
)
