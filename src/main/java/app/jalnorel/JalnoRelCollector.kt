package app.jalnorel

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.zenvivel.feed.tracking.StreamsFeedVisibleProductItemsTrackingDelegate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts [StreamsFeedVisibleProductItemsTrackingDelegate] to a [FlowCollector]:
 * every emitted value is tracked as a visible product list.
 */
class JalnoRelCollector<T>(
  private val tracker: StreamsFeedVisibleProductItemsTrackingDelegate,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Unchecked cast: despite the generic T, any value that is not a ProductList throws
    // ClassCastException.
    tracker.trackVisibleItems(value as VisibleItemsTrackingParameters.WithProductInformation.ProductList)
  }
}
