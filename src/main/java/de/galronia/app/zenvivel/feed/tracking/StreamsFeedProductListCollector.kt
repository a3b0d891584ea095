/*
 * Turns each emitted batch of indexed products into product-list tracking parameters and sends
 * them downstream. The delegate supplies the total product count and the list label, so both are
 * read at emit time from its current state.
 */
package de.galronia.app.zenvivel.feed.tracking

import de.galronia.app.R
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import kotlinx.coroutines.flow.FlowCollector
import de.galronia.app.domain.product.model.Product

class StreamsFeedProductListCollector<T>(
    private val downstream: FlowCollector<VisibleItemsTrackingParameters.WithProductInformation.ProductList>,
    private val delegate: StreamsFeedVisibleProductItemsTrackingDelegate
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The second argument is the processor's full domain-model count, not the batch size; for
        // example, 3 visible products out of 20 give a 3-item list with 20.
        downstream.emit(VisibleItemsTrackingParameters.WithProductInformation.ProductList(
            value as List<IndexedValue<Product>>,
            delegate.productListVisibleItemsProcessor.domainModels.size,
            delegate.context.getString(R.string.video_overview),
            VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.STREAM_OVERVIEW
        ))
    }
}
