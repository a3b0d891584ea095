/*
 * Narrows a stream of basket resources to their item lists and forwards those lists to a delegate
 * collector.
 */
package de.galronia.app.data.basket

import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.common.model.CheckoutItem
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class BasketItemsMapNotNullCollector(
    private val delegate: FlowCollector<List<CheckoutItem.Basket>>,
    private val repository: BasketRepositoryImpl,
) : FlowCollector<Resource<Basket>> {

    /**
     * Loading, error, and successes with null data or null items are dropped without emitting
     * anything.
     */
    override suspend fun emit(value: Resource<Basket>) {
        (value as? Resource.Success<Basket>)?.data?.items?.let { items ->
            delegate.emit(items)
        }
    }
}
