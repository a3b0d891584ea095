package orderhistory

import de.galronia.app.domain.order.history.model.Order
import de.galronia.app.domain.order.history.model.OrderInsights

/**
 * The customer's past orders on the shop backend, implemented by
 * OrderHistoryRepositoryImpl; every call takes the customer's access token.
 */
interface OrderHistoryRepository {
    suspend fun getOrderDetails(authToken: String, forId: String): Order
    suspend fun getOrderInsights(payload: String): OrderInsights
    suspend fun getOrderHistoryList(payload: String): List<Order>
}
