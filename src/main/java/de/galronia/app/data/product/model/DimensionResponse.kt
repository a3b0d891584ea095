/*
 * Gson model pairing a dimension type with its value, both strings.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class DimensionResponse(
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: String
)
