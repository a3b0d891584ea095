/*
 * Turns each remote wish list operation result into a wish list status. Loading and Error are
 * rebuilt and passed through, while a Success is handed with the SKU to the repository's
 * getWishListOperationStatus, which decides the result that is emitted.
 */
package de.galronia.app.data.wishlist

import de.galronia.app.domain.wishlist.model.WishList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

/** Flow map that converts each remote wish list operation status into a wish list status. */
internal class RemoteWishListOperationStatusFlowMap(
    private val upstream: Flow<OperationResult<WishList>>,
    private val repository: WishListRepositoryImpl,
    private val sku: String
) : Flow<OperationResult<WishList>> {
    override suspend fun collect(collector: FlowCollector<OperationResult<WishList>>) {
        // Each upstream status yields exactly one emission, in upstream order, and a Success is
        // emitted only after the repository call returns.
        upstream.collect { status ->
            val result = when (status) {
                is OperationResult.Loading -> OperationResult.Loading
                is OperationResult.Error -> OperationResult.Error(status.error)
                is OperationResult.Success -> repository.getWishListOperationStatus(
                    status,
                    sku
                )
            }
            collector.emit(result)
        }
    }
}
