/*
 * Gson wrapper for the wish list response, which is a list of item bodies under items.
 */
package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName

data class WishListResponseBody(
    @SerializedName("items")
    val items: List<WishListItemResponseBody>
)
