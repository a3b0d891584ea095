/*
 * Declares the Retrofit checkout endpoints. Each one is a suspending POST whose request body and
 * response types come from the checkout model. Placing and verifying an order both send the
 * caller's auth token in the x-mobile-auth header.
 */
package checkout.payment

import de.galronia.app.data.checkout.model.CheckoutRequestBody
import de.galronia.app.data.checkout.model.GetPayPalUrlRequestBody
import de.galronia.app.data.checkout.model.GetPayPalUrlRequestResponse
import de.galronia.app.data.checkout.model.PlacedOrderResponse
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CheckoutApi {

    @POST("os/api/mobile/orders")
    suspend fun placeOrder(
        @Header("x-mobile-auth") authToken: String,
        @Body body: CheckoutRequestBody.PlaceOrder
    ): PlacedOrderResponse

    @POST("os/api/mobile/offers")
    suspend fun verifyOrder(
        @Header("x-mobile-auth") authToken: String,
        @Body body: CheckoutRequestBody.VerifyOrder
    ): VerifyOrderResponse

    /**
     * Unlike the two order calls, the PayPal setup request sends no x-mobile-auth header.
     */
    @POST("os/api/mobile/paypal/setup")
    suspend fun getPayPalUrl(
        @Body body: GetPayPalUrlRequestBody
    ): GetPayPalUrlRequestResponse
}
