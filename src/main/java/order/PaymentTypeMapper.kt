/*
 * Maps a string to Order.PaymentType with valueOf, which needs the exact constant name including
 * case. Any other input, such as a lowercase name, is logged and falls back to UNKNOWN.
 */
package order

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.order.history.model.Order
import app.mapper3.DefaultDispatcher
import logging.Logger

class PaymentTypeMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<String, Order.PaymentType>(defaultDispatcher) {

    override suspend fun mapItem(item: String): Order.PaymentType {
        return runCatching {
            Order.PaymentType.valueOf(item)
        }.onFailure {
            Logger.error(it, "Cannot create a ${Order.PaymentType::class.simpleName} from $item")
        }.getOrDefault(Order.PaymentType.UNKNOWN)
    }
}
