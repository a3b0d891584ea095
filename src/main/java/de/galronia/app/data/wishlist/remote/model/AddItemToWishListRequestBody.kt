package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName as b_2

data class AddItemToWishListRequestBody(
    @b_2("base_product_no")
    val baseSku: String,
    @b_2("sku")
    val sku: String,
    @b_2("price")
    val price: Double,
    @b_2("currency_code")
    val currencyCode: String
): WithOriginRequestBodyParameter {
    /**
     * Declared in the body, so equals, copy and toString ignore it.
     */
    @b_2("origin")
    private val origin: String = "DPL_SHOP_APP"
}
