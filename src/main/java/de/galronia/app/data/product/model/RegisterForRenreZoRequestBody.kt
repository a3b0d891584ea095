/*
 * Gson request body that pairs a product SKU with an email address.
 */
package de.galronia.app.data.product.model

import com.google.gson.annotations.SerializedName

data class RegisterForRenreZoRequestBody(
    @SerializedName("sku")
    val sku: String,
    @SerializedName("email")
    val email: String
)
