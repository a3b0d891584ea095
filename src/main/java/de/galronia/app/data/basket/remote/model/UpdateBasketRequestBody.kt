package de.galronia.app.data.basket.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Identifies the item by sku only, without a base product number.
 */
data class UpdateBasketRequestBody(
        @b_2("quantity")
        val quantity: Int,
        @b_2("sku")
        val sku: String
)
