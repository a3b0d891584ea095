/*
 * Reads wish list operation results from the adapter flow and emits each result's items as their
 * base SKUs, one list per upstream value.
 */
package de.galronia.app.domain.recents.usecase

import app.operation.OperationResult
import de.galronia.app.domain.wishlist.model.WishListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WishListBaseSkusFlow(
    private val adapter: Flow<Any?>
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        adapter.collect { item ->
            val data = (item as OperationResult.Success<Iterable<WishListItem>>).data

            collector.emit(data.map { it.baseSku })
        }
    }
}
