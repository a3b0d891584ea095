package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * savingsPercent and label may be null; value and savings never are.
 */
data class ReferencePriceResponse(
    @b_2("value")
    val value: Double,
    @b_2("saving")
    val savings: Double,
    @b_2("saving_percent")
    val savingsPercent: Int?,
    @b_2("label")
    val label: String?,
)
