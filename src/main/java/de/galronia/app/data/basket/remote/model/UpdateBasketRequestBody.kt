/*
 * JSON body pairing a quantity with a SKU, under keys quantity and sku.
 */
package de.galronia.app.data.basket.remote.model

import com.google.gson.annotations.SerializedName

data class UpdateBasketRequestBody(
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("sku")
        val sku: String
)
