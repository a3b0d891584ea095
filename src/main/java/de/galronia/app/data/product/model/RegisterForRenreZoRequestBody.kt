package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both sku and email are required and never null.
 */
data class RegisterForRenreZoRequestBody(
    @b_2("sku")
    val sku: String,
    @b_2("email")
    val email: String
)
