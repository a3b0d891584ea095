/*
 * Declares the Retrofit calls that add, remove, fetch and merge wish-list items, each sending the
 * auth token in the x-mobile-auth header. The write calls return Response<Unit>, so callers must
 * check the status themselves. getWishList returns the parsed body, so in Retrofit a non-2xx reply
 * throws HttpException.
 */
package app.wishlist.api

import de.galronia.app.data.wishlist.remote.model.AddItemToWishListRequestBody
import de.galronia.app.data.wishlist.remote.model.RemoveItemFromWishListRequestBody
import de.galronia.app.data.wishlist.remote.model.WishListMigrationRequestBody
import de.galronia.app.data.wishlist.remote.model.WishListResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface WishListApi {
    @PUT("cs/wishlist-item")
    suspend fun addWishListItem(
        @Header("x-mobile-auth") authToken: String,
        @Body body: AddItemToWishListRequestBody,
    ): Response<Unit>

    /**
     * Removal uses PATCH and sends the variant id as the sku query parameter along with a body.
     */
    @PATCH("cs/wishlist-item")
    suspend fun removeWishListItem(
        @Header("x-mobile-auth") authToken: String,
        @Query("sku") variantId: String,
        @Body body: RemoveItemFromWishListRequestBody,
    ): Response<Unit>

    @GET("cs/wishlist")
    suspend fun getWishList(
        @Header("x-mobile-auth") authToken: String,
    ): WishListResponseBody

    @POST("cs/wishlist-items/merge")
    suspend fun mergeWishList(
        @Header("x-mobile-auth") authToken: String,
        @Body body: WishListMigrationRequestBody,
    ): Response<Unit>
}
