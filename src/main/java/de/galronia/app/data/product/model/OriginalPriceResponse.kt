/*
 * Gson model of an original price with its saving amount and an optional percentage saved.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class OriginalPriceResponse(
    @SerializedName("value") val value: Double,
    @SerializedName("saving") val savings: Double,
    @SerializedName("saving_percent") val savingsPercent: Int?
)
