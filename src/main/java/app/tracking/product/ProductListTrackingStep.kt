/*
 * Acts as a flow collector for product-list visibility events. Every event emitted into it is
 * passed as-is to the delegate's track method.
 */
package app.tracking.product

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.zenvivel.player.tracking.StreamingShowVisibleProductItemsTrackingDelegate
import kotlinx.coroutines.flow.FlowCollector

class ProductListTrackingStep<S>(
    private val delegate: StreamingShowVisibleProductItemsTrackingDelegate,
) : FlowCollector<VisibleItemsTrackingParameters.WithProductInformation.ProductList> {

    override suspend fun emit(trackingEvent: VisibleItemsTrackingParameters.WithProductInformation.ProductList) {
        delegate.track(trackingEvent)
    }
}
