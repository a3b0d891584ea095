package de.galronia.app.data.wishlist

import de.galronia.app.basket.SwitchableFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow map that emits whether an SKU is present in the wish list. */
internal class IsItemInWishListBySkuFlowMap(
    private val upstream: SwitchableFlow<Long?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { sku ->
            val isInWishList = sku != null
            // Any non-null SKU counts as present and null emits false, once per upstream value.
            collector.emit(isInWishList)
        }
    }
}
