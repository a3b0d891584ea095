/*
 * Gson body for removing a wish list item, carrying only a state string.
 */
package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName

data class RemoveItemFromWishListRequestBody(
    @SerializedName("state")
    val state: String
)
