package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The amount is held as a Double, not a decimal type.
 */
data class GetPayPalUrlRequestBody(
    @b_2("amount")
    private val amount: Double
)
