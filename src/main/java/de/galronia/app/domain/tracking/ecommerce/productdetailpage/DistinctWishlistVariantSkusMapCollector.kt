package de.galronia.app.domain.tracking.ecommerce.productdetailpage

import de.galronia.app.domain.wishlist.model.WishList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [WishList] to the distinct variant SKUs it holds and forwards the resulting [Set] downstream.
 */
class DistinctWishlistVariantSkusMapCollector(
    private val downstream: FlowCollector<Set<Long>>,
) : FlowCollector<WishList> {
    /**
     * toSet drops duplicates, so a wishlist listing a variant twice yields one entry; an empty
     * wishlist forwards an empty set.
     */
    override suspend fun emit(value: WishList) {
        val variantSkus = when (value) {
            is WishList.WithSkuOnly -> value.variantSkus
            is WishList.WithItems -> value.items.map { it.variantSku }
        }
        downstream.emit(variantSkus.toSet())
    }
}
