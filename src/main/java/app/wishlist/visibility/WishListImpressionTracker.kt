/*
 * Acts as the end collector of a flow, casting each value to wishlist tracking parameters for the
 * delegate; any other type throws ClassCastException.
 */
package app.wishlist.visibility

import kotlinx.coroutines.flow.FlowCollector
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.wishlist.impression.WishListVisibleItemsTrackingDelegate

class WishListImpressionTracker<T>(
    private val tracker: WishListVisibleItemsTrackingDelegate
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        tracker.trackVisibleItems(value as VisibleItemsTrackingParameters.Wishlist)
    }
}
