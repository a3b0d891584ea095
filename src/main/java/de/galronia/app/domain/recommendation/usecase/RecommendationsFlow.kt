package de.galronia.app.domain.recommendation.usecase

import app.di.factories.Flow4

internal class RecommendationsFlow(
    private val upstream: Flow4<List<Long>?>,
    private val owner: GetBasketRecommendationsFlowUseCase
) : Flow4<Any?> {
    override suspend fun collect(collector: app.di.factories.FlowCollector<Any?>) {
        upstream.collect(object : app.di.factories.FlowCollector<List<Long>?> {
            override suspend fun emit(value: List<Long>?) {
                // A null SKU list skips the lookup and emits null. Upstream waits until each
                // lookup has finished and been emitted.
                collector.emit(value?.let { skus ->
                    owner.getRecommendations(skus)
                })
            }
        })
    }
}
