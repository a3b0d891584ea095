/*
 * Declares the suspend Retrofit calls for order history: all orders, order insights, and one order
 * by id, each sending the mobile auth token in the x-mobile-auth header.
 */
package data.order.history

import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.data.order.history.model.OrderInsightsResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface OrderHistoryApi {
    @GET("ohs/orders")
    suspend fun fetchOrders(@Header("x-mobile-auth") mobileAuth: String): OrderHistoryResponse

    @GET("ohs/orders-insights")
    suspend fun fetchOrderInsights(@Header("x-mobile-auth") mobileAuth: String): OrderInsightsResponse

    /**
     * orderId fills the path, so "42" requests ohs/orders/42.
     */
    @GET("ohs/orders/{order_id}")
    suspend fun fetchOrderById(
        @Header("x-mobile-auth") mobileAuth: String,
        @Path("order_id") orderId: String
    ): OrderHistoryResponse.Order
}
