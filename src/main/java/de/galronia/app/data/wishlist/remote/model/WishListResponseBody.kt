package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike the optional lists inside each item, items is non-nullable.
 */
data class WishListResponseBody(
    @b_2("items")
    val items: List<WishListItemResponseBody>
)
