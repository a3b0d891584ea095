/*
 * Retrofit turns each annotated suspend method into an HTTP request to the shop backend. The
 * basket and item ids fill the path placeholders, request models go out as JSON-like bodies, and
 * the response is decoded into BasketResponse or VerifyBasketResponse. Every call that creates,
 * reads or changes a basket answers with the whole basket, so a caller can replace its copy with
 * the returned one; deleting a basket returns nothing. Both verify calls post to the same offers
 * path.
 */
package mf

import de.galronia.app.data.basket.model.VerifyBasketResponse
import de.galronia.app.data.basket.remote.model.BasketItemRequestBody
import de.galronia.app.data.basket.remote.model.BasketOfferRequestBody
import de.galronia.app.data.basket.remote.model.BasketResponse
import de.galronia.app.data.basket.remote.model.UpdateBasketRequestBody
import de.galronia.app.data.basket.remote.model.UpdatedBasketItemTakeBackRequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The shop backend's basket calls (used only by BasketRepositoryImpl). Each call
 * throws on a non-2xx status; the add and update calls name the customer or guest user.
 */
interface BasketApi {
    /**
     * Starts a basket from its first item; the later calls address it by basket id.
     */
    @POST("os/api/mobile/baskets")
    suspend fun createBasket(@Body body: BasketItemRequestBody, @Header("x-user-id") userId: String): BasketResponse

    @GET("os/api/mobile/baskets/{basket_id}")
    suspend fun getBasket(@Path("basket_id") basketId: String): BasketResponse

    @DELETE("os/api/mobile/baskets/{basket_id}")
    suspend fun deleteBasket(@Path("basket_id") basketId: String)

    @POST("os/api/mobile/baskets/{basket_id}/items")
    suspend fun addItem(
        @Path("basket_id") basketId: String,
        @Body body: BasketItemRequestBody,
        @Header("x-user-id") userId: String,
    ): BasketResponse

    /**
     * Changes one item of the basket; which fields change is up to the UpdateBasketRequestBody.
     */
    @PATCH("os/api/mobile/baskets/{basket_id}/items/{item_id}")
    suspend fun updateItem(
        @Path("basket_id") basketId: String,
        @Path("item_id") itemId: String,
        @Body body: UpdateBasketRequestBody,
        @Header("x-user-id") userId: String,
    ): BasketResponse

    @DELETE("os/api/mobile/baskets/{basket_id}/items/{item_id}")
    suspend fun removeItem(@Path("basket_id") basketId: String, @Path("item_id") itemId: String): BasketResponse

    /**
     * Unlike addItem and updateItem, this item-level change sends no x-user-id header.
     */
    @PATCH("os/api/mobile/baskets/{basket_id}/items/{item_id}/take-back")
    suspend fun updateBasketItemTakeBack(
        @Path("basket_id") basketId: String,
        @Path("item_id") itemId: String,
        @Body body: UpdatedBasketItemTakeBackRequestBody,
    ): BasketResponse

    @POST("os/api/mobile/offers")
    suspend fun verifyGuestBasket(@Body body: BasketOfferRequestBody.Guest): VerifyBasketResponse

    /**
     * Same endpoint as verifyGuestBasket; it differs in its body type and in sending the access
     * token in the x-mobile-auth header.
     */
    @POST("os/api/mobile/offers")
    suspend fun verifyAuthenticatedBasket(
        @Header("x-mobile-auth") authToken: String,
        @Body body: BasketOfferRequestBody.Authenticated,
    ): VerifyBasketResponse
}
