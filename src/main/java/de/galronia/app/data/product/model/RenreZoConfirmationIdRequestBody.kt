/*
 * Request body sending one confirmation ID under the JSON key stock_reminder_id.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class RenreZoConfirmationIdRequestBody(
    @SerializedName("stock_reminder_id")
    val renreZoConfirmationId: String
)
