/*
 * Converts each emitted OperationResult with viewModel.toUiState and forwards it, unchecked-cast
 * to T, to the downstream collector.
 */
package de.galronia.app.wishlist

import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

class WishListUiStateCollector<T>(
    val downstream: FlowCollector<T>,
    val viewModel: WishListViewModel
) : FlowCollector<OperationResult<*>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: OperationResult<*>) {
        downstream.emit(viewModel.toUiState(value) as T)
    }
}
