/*
 * Maps a string to Order.AddressType by matching constant names without regard to case, so
 * "billing" would match a BILLING constant if one exists. Unknown strings are logged as errors and
 * yield UNKNOWN instead of throwing.
 */
package order

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.order.history.model.Order
import app.mapper3.DefaultDispatcher
import logging.Logger

class AddressTypeMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<String, Order.AddressType>(defaultDispatcher) {

    override suspend fun mapItem(item: String): Order.AddressType {
        return runCatching {
            Order.AddressType.values().find { it.name.equals(item, ignoreCase = true) } ?: throw IllegalArgumentException("Cannot find value with name: $item in ${Order.AddressType::class.simpleName}")
        }.onFailure {
            Logger.error(it, "Cannot create a ${Order.AddressType::class.simpleName} from $item")
        }.getOrDefault(Order.AddressType.UNKNOWN)
    }
}
