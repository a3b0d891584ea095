package de.galronia.app.data.wishlist

import de.galronia.app.data.wishlist.remote.model.WishListItemResponseBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

/** Flow map that checks if a given SKU exists in the remote wish list items. */
internal class RemoteWishListSkuFlowMap(
    private val upstream: Flow<OperationResult<List<WishListItemResponseBody.Product>>>,
    private val repository: WishListRepositoryImpl,
    private val sku: Long
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each call collects upstream anew, so every collector gets its own pass over the upstream
        // statuses.
        upstream.collect { status ->
            val result = when (status) {
                is OperationResult.Loading -> null
                is OperationResult.Error -> null
                // Product SKUs are numeric strings; non-numeric ones never match
                is OperationResult.Success -> status.data.any { product ->
                    product.variant.sku.toLongOrNull() == sku
                }
            }
            // Null means the list is still loading or failed to load. False is only emitted for a
            // loaded list that lacks the SKU.
            collector.emit(result)
        }
    }
}
