/*
 * Maps each wish-list entity to its sku as a Long, and passes null downstream when the entity
 * itself is null.
 */
package de.galronia.app.data.wishlist

import de.galronia.app.data.wishlist.local.model.WishListItemEntity
import kotlinx.coroutines.flow.FlowCollector

class ToListItemSkuFlowCollector(
    private val collector: FlowCollector<Long?>,
) : FlowCollector<WishListItemEntity?> {
    override suspend fun emit(
        value: WishListItemEntity?,
    ) {
        collector.emit(
            value = value?.sku?.toLong(),
        )
    }
}
