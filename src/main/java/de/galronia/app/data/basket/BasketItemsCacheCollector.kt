/*
 * Stores every emitted list of basket items on the repository, replacing the previous cached value
 * each time.
 */
package de.galronia.app.data.basket

import de.galronia.app.domain.common.model.CheckoutItem
import kotlinx.coroutines.flow.FlowCollector

class BasketItemsCacheCollector(private val repository: BasketRepositoryImpl) : FlowCollector<List<CheckoutItem.Basket>> {

    override suspend fun emit(value: List<CheckoutItem.Basket>) {
        repository.basketItems = value
    }
}
