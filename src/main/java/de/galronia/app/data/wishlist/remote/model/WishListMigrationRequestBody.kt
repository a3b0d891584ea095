package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName as b_2

data class WishListMigrationRequestBody(
    @b_2("items")
    val items: List<Item>
): WithOriginRequestBodyParameter {
    data class Item(
        @b_2("sku")
        val sku: String
    )
    /**
     * Outside the constructor, so equals, copy and toString leave it out.
     */
    @b_2("origin")
    private val origin: String = "DPL_SHOP_APP"
}
