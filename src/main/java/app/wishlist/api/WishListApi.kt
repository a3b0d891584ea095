package app.wishlist.api

import de.galronia.app.data.wishlist.remote.model.AddItemToWishListRequestBody
import de.galronia.app.data.wishlist.remote.model.RemoveItemFromWishListRequestBody
import de.galronia.app.data.wishlist.remote.model.WishListMigrationRequestBody
import de.galronia.app.data.wishlist.remote.model.WishListResponseBody

/**
 * Every call takes the caller's auth token under the name "x-mobile-auth".
 */
interface WishListApi {
    @ft.p_2("cs/wishlist-item")
    suspend fun addWishListItem(
        @ft.i_2("x-mobile-auth") authToken: String,
        @ft.a_2 body: AddItemToWishListRequestBody,
    ): ct.x_2<Unit>

    /**
     * Removal names the variant under "sku" and also sends a request body.
     */
    @ft.n_2("cs/wishlist-item")
    suspend fun removeWishListItem(
        @ft.i_2("x-mobile-auth") authToken: String,
        @ft.t_2("sku") variantId: String,
        @ft.a_2 body: RemoveItemFromWishListRequestBody,
    ): ct.x_2<Unit>

    /**
     * Unlike the other calls, this returns the response body itself.
     */
    @ft.f_2("cs/wishlist")
    suspend fun getWishList(
        @ft.i_2("x-mobile-auth") authToken: String,
    ): WishListResponseBody

    @ft.o_2("cs/wishlist-items/merge")
    suspend fun mergeWishList(
        @ft.i_2("x-mobile-auth") authToken: String,
        @ft.a_2 body: WishListMigrationRequestBody,
    ): ct.x_2<Unit>
}
