/*
 * Request body that sends a single amount under the JSON key amount.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

data class GetPayPalUrlRequestBody(
    @SerializedName("amount")
    private val amount: Double
)
