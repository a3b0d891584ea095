/*
 * Builds domain OrderInsights by copying totalOrders and totalReturnedOrders from the response
 * unchanged, with no validation or defaulting.
 */
package order

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.history.model.OrderInsightsResponse
import de.galronia.app.domain.order.history.model.OrderInsights
import app.mapper3.DefaultDispatcher

class OrderInsightsMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<OrderInsightsResponse, OrderInsights>(defaultDispatcher) {

    override suspend fun mapItem(item: OrderInsightsResponse): OrderInsights {
        return OrderInsights(
            totalOrders = item.totalOrders,
            totalReturnedOrders = item.totalReturnedOrders
        )
    }
}
