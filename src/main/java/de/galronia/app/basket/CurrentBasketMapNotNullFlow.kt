/*
 * Passes on each basket from the nullable upstream flow and drops null values, so collectors only
 * see non-null baskets and nothing while upstream emits null.
 */
package de.galronia.app.basket

import de.galronia.app.domain.basket.model.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentBasketMapNotNullFlow(
    private val upstream: Flow<Basket?>,
) : Flow<Basket> {

    override suspend fun collect(collector: FlowCollector<Basket>) {
        upstream.collect { basket ->
            if (basket != null) {
                collector.emit(basket)
            }
        }
    }
}
