/*
 * Gson-mapped reference price with its saving; the saving percent and label are nullable because
 * they may be absent.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class ReferencePriceResponse(
    @SerializedName("value")
    val value: Double,
    @SerializedName("saving")
    val savings: Double,
    @SerializedName("saving_percent")
    val savingsPercent: Int?,
    @SerializedName("label")
    val label: String?,
)
