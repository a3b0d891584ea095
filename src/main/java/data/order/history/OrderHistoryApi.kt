package data.order.history

import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.data.order.history.model.OrderInsightsResponse
import ft.f_2
import ft.i_2
import ft.s_2

/**
 * Every call sends the x-mobile-auth header.
 */
interface OrderHistoryApi {
    @f_2("ohs/orders")
    suspend fun fetchOrders(@i_2("x-mobile-auth") mobileAuth: String): OrderHistoryResponse

    @f_2("ohs/orders-insights")
    suspend fun fetchOrderInsights(@i_2("x-mobile-auth") mobileAuth: String): OrderInsightsResponse

    /**
     * The {order_id} placeholder matches the name given on orderId.
     */
    @f_2("ohs/orders/{order_id}")
    suspend fun fetchOrderById(
        @i_2("x-mobile-auth") mobileAuth: String,
        @s_2("order_id") orderId: String
    ): OrderHistoryResponse.Order
}
