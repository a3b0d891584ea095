/*
 * Gson body for adding one variant to the wish list, sent with price, currency and an origin tag.
 */
package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName

data class AddItemToWishListRequestBody(
    @SerializedName("base_product_no")
    val baseSku: String,
    @SerializedName("sku")
    val sku: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("currency_code")
    val currencyCode: String
): WithOriginRequestBodyParameter {
    /**
     * Declared in the body, so this field is left out of equals, hashCode, copy and toString.
     */
    @SerializedName("origin")
    private val origin: String = "DPL_SHOP_APP"
}
