/*
 * Maps each emitted list of SKUs to products through the use case's product lookup, emitting one
 * product list per SKU list. A failed lookup becomes an empty list so the flow keeps running,
 * while cancellation of the collecting coroutine still propagates.
 */
package de.galronia.app.domain.recents.usecase

import de.galronia.app.domain.product.model.Product
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExecuteProductsFlow(
    private val flow: Flow<List<Long>>,
    private val useCase: GetRecentProductsFlowUseCase
) : Flow<List<Product>> {
    override suspend fun collect(collector: FlowCollector<List<Product>>) {
        flow.collect { productSkus ->
            val products = try {
                useCase.getProductsBySkuListUseCase(productSkus)
            } catch (e: Throwable) {
                // Rethrows only if this coroutine itself was cancelled; any other failure yields an empty list
                if (e is CancellationException) currentCoroutineContext().ensureActive()
                emptyList()
            }

            // Emission waits for the lookup, so SKU lists are handled one at a time, in upstream
            // order.
            collector.emit(products)
        }
    }
}
