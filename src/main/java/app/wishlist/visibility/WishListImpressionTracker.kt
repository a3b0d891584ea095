package app.wishlist.visibility

import Ar.e_2
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.wishlist.impression.WishListVisibleItemsTrackingDelegate

class WishListImpressionTracker<T>(
    private val tracker: WishListVisibleItemsTrackingDelegate
) : e_2<T> {

    /**
     * The value must be VisibleItemsTrackingParameters.Wishlist. Any other type throws
     * ClassCastException here.
     */
    override suspend fun a(value: T) {
        tracker.trackVisibleItems(value as VisibleItemsTrackingParameters.Wishlist)
    }
}
