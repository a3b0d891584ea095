/*
 * Gson body that sends a list of skus to migrate into the wish list, along with the fixed origin
 * tag.
 */
package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName

data class WishListMigrationRequestBody(
    @SerializedName("items")
    val items: List<Item>
): WithOriginRequestBodyParameter {
    data class Item(
        @SerializedName("sku")
        val sku: String
    )
    @SerializedName("origin")
    private val origin: String = "DPL_SHOP_APP"
}
