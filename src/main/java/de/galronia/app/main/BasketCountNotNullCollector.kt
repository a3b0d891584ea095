/*
 * Filters basket results, forwarding only successes downstream.
 */
package de.galronia.app.main

import de.galronia.app.domain.basket.model.Basket
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

class BasketCountNotNullCollector(
    private val downstream: FlowCollector<OperationResult.Success<Basket>>
) : FlowCollector<OperationResult<Basket>> {
    /**
     * Any other OperationResult subtype is dropped without emitting, so downstream never sees a
     * non-success value.
     */
    override suspend fun emit(value: OperationResult<Basket>) {
        (value as? OperationResult.Success)?.let { downstream.emit(it) }
    }

}
