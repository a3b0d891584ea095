package de.galronia.app.domain.tracking.ecommerce.productdetailpage

import de.galronia.app.domain.wishlist.model.WishList
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

/**
 * Unwraps [OperationResult.Success] and forwards its non-null wishlist; all other results are dropped.
 */
class DistinctWishlistVariantSkusMapNotNullCollector(
    private val downstream: FlowCollector<WishList>,
) : FlowCollector<OperationResult<WishList?>> {
    /**
     * Non-Success results and a Success with null data emit nothing, so downstream sees only
     * loaded wishlists.
     */
    override suspend fun emit(value: OperationResult<WishList?>) {
        (value as? OperationResult.Success)?.data?.let { downstream.emit(it) }
    }
}
