package de.galronia.app.domain.recommendation.usecase

import app.di.factories.Flow4
import de.galronia.app.domain.basket.model.Basket

internal class BasketIdsFlow(
    private val upstream: Flow4<Basket?>,
    private val owner: GetBasketRecommendationsFlowUseCase
) : Flow4<List<Long>?> {
    override suspend fun collect(collector: app.di.factories.FlowCollector<List<Long>?>) {
        upstream.collect(object : app.di.factories.FlowCollector<Basket?> {
            override suspend fun emit(value: Basket?) {
                // A null basket passes on as null, unlike an empty basket's empty list. Item order
                // and duplicate SKUs are kept.
                collector.emit(value?.let { basket ->
                    basket.items.map { it.sku }
                })
            }
        })
    }
}
