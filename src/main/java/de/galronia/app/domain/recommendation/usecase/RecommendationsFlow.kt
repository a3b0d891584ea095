/*
 * Maps each SKU list from upstream to the owner's recommendations for those SKUs, emitting one
 * result per upstream value.
 */
package de.galronia.app.domain.recommendation.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendationsFlow(
    private val upstream: Flow<List<Long>?>,
    private val owner: GetBasketRecommendationsFlowUseCase
) : Flow<List<Long>?> {
    override suspend fun collect(collector: FlowCollector<List<Long>?>) {
        upstream.collect(object : FlowCollector<List<Long>?> {
            override suspend fun emit(value: List<Long>?) {
                // A null list skips the lookup and emits null; upstream cannot deliver its next
                // value until this lookup and emit return.
                collector.emit(value?.let { skus ->
                    owner.getRecommendations(skus)
                })
            }
        })
    }
}
