/*
 * Collects product-list visibility events from a flow. Each emitted event goes unchanged to the
 * delegate's track call, with no buffering or filtering here.
 */
package app.tracking.product

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.zenvivel.player.tracking.StreamingShowVisibleProductItemsTrackingDelegate
import kotlinx.coroutines.flow.FlowCollector

class ProductListTrackingAction<S>(
    private val delegate: StreamingShowVisibleProductItemsTrackingDelegate,
) : FlowCollector<VisibleItemsTrackingParameters.WithProductInformation.ProductList> {

    override suspend fun emit(
        trackingEvent: VisibleItemsTrackingParameters.WithProductInformation.ProductList,
    ) {
        delegate.track(trackingEvent)
    }
}
