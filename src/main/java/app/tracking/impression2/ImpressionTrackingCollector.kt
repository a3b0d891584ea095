/*
 * Acts as a flow collector that forwards each emitted value to the delegate's visible-products
 * tracking use case as a product-list impression.
 */
package app.tracking.impression2

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.tvshow.impression.TvShowVisibleItemsTrackingDelegate
import kotlinx.coroutines.flow.FlowCollector

class ImpressionTrackingCollector<T>(
    private val tracker: TvShowVisibleItemsTrackingDelegate
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a ProductList instance; any other type makes this cast throw
        // ClassCastException inside emit.
        val trackingList =
            value as VisibleItemsTrackingParameters.WithProductInformation.ProductList
        tracker.trackVisibleProductsUseCase.execute(trackingList)
    }
}
