package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The property name differs from its stock_reminder_id key.
 */
data class RenreZoConfirmationIdRequestBody(
    @b_2("stock_reminder_id")
    val renreZoConfirmationId: String
)
