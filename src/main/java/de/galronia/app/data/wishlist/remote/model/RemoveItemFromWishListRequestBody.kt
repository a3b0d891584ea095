package de.galronia.app.data.wishlist.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The only payload is a state string, not an item identifier.
 */
data class RemoveItemFromWishListRequestBody(
    @b_2("state")
    val state: String
)
