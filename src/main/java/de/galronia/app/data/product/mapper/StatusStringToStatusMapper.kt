package de.galronia.app.data.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A product's or variant's status as the shop backend names it (used by the
 * product and variant mappers, which treat an unknown status as a failure).
 */
class StatusStringToStatusMapper(defaultDispatcher: CoroutineDispatcher) : BaseMapper<String, Product.Status>(defaultDispatcher) {
    override suspend fun mapItem(item: String): Product.Status = when (item.uppercase()) {
        "ACTIVE", "AVAILABLE" -> Product.Status.AVAILABLE
        "ALMOST_SOLD_OUT", "LOW_STOCK" -> Product.Status.ALMOST_SOLD_OUT
        "SOLD_OUT", "INACTIVE" -> Product.Status.SOLD_OUT
        else -> throw IllegalArgumentException("Unknown product status: $item")
    }
}
