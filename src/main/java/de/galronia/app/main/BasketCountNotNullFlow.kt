/*
 * Exposes only the successful results of an upstream basket flow.
 */
package de.galronia.app.main

import de.galronia.app.domain.basket.model.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

class BasketCountNotNullFlow(
    private val upstream: Flow<OperationResult<Basket>>
) : Flow<OperationResult.Success<Basket>> {
    override suspend fun collect(collector: FlowCollector<OperationResult.Success<Basket>>) {
        // Each collect starts a fresh upstream collection through the filtering collector.
        upstream.collect(BasketCountNotNullCollector(collector))
    }

}
