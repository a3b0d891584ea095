/*
 * Resolves a status string to Order.Status by comparing it with each constant's name, with
 * underscores removed and case ignored.
 */
package order

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.order.history.model.Order
import app.mapper3.DefaultDispatcher
import logging.Logger

class OrderStatusMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<String, Order.Status>(defaultDispatcher) {

    override suspend fun mapItem(item: String): Order.Status {
        return runCatching {
            // "inprogress" or "InProgress" would match an IN_PROGRESS constant, but "IN_PROGRESS"
            // itself does not, because only the constant side loses its underscores.
            Order.Status.values().firstOrNull { it.name.replace("_", "").equals(item, ignoreCase = true) }
                ?: throw IllegalArgumentException("Cannot find value with name: $item in ${Order.Status::class.simpleName} (ignoring case and underscores)")
        }.onFailure {
            // A miss is logged as a warning and rethrown rather than defaulted.
            Logger.warn(it, "Cannot create a ${Order.Status::class.simpleName} from $item")
        }.getOrThrow()
    }
}
