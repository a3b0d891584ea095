/*
 * Wraps a flow of lists of indexed visible recommendations, each with its recommendation type, and
 * lets the visible-items tracking delegate build the tracking parameters for each list.
 */
package de.galronia.app.product.addtobasketrecommendation.impression

import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType
import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every emitted list of visible products to its tracking parameters.
class VisibleProductsFlow(
    private val source: Flow<List<IndexedValue<ProductAndRecommendationType>>>,
    private val delegate: AddToBasketRecommendationsVisibleItemsTrackingDelegate,
) : Flow<AddToBasketRecommendationsVisibleProductsTrackingParameters?> {
    /**
     * Each collect call starts a new collection of the source. Exactly one value is emitted per
     * source list, in order and in the collector's coroutine, and null results from the delegate
     * are passed through, not filtered.
     */
    override suspend fun collect(
        collector: FlowCollector<AddToBasketRecommendationsVisibleProductsTrackingParameters?>,
    ) =
        source.collect { visibleItems ->
            collector.emit(
                delegate.getAddToBasketRecommendationsParametersOrNull(
                    visibleProducts = visibleItems,
                ),
            )
        }
}
