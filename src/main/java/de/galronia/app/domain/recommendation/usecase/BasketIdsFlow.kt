/*
 * Turns a stream of baskets into a stream of the SKU lists of their items, emitting one list per
 * upstream basket, in the same order.
 */
package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.basket.model.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BasketIdsFlow(
    private val upstream: Flow<Basket?>,
    private val owner: GetBasketRecommendationsFlowUseCase
) : Flow<List<Long>?> {
    override suspend fun collect(collector: FlowCollector<List<Long>?>) {
        upstream.collect(object : FlowCollector<Basket?> {
            override suspend fun emit(value: Basket?) {
                // A null basket is passed on as null, while a basket with no items becomes an
                // empty list, so downstream can tell the two apart.
                collector.emit(value?.let { basket ->
                    basket.items.map { it.sku }
                })
            }
        })
    }
}
