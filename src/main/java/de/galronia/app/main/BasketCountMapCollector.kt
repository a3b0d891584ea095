/*
 * Turns each successful basket result into its item count and forwards that count downstream.
 */
package de.galronia.app.main

import de.galronia.app.domain.basket.model.Basket
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

class BasketCountMapCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<OperationResult.Success<Basket>> {
    override suspend fun emit(value: OperationResult.Success<Basket>) {
        // A null basket or a null item list counts as 0.
        downstream.emit(value.data?.items?.size ?: 0)
    }

}
