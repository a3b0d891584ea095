package de.galronia.app.wishlist.impression

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import kotlinx.coroutines.flow.FlowCollector

internal class WishListVisibleItemsMapCollector(
        val downstream: FlowCollector<VisibleItemsTrackingParameters.Wishlist>,
        val delegate: WishListVisibleItemsTrackingDelegate
) : FlowCollector<List<WishListItemUiModel?>> {

    override suspend fun emit(value: List<WishListItemUiModel?>) {

        // The count comes from the processor's visibleItems at each emission. It does not depend
        // on the size of value, which may contain null entries.
        val trackingParams = VisibleItemsTrackingParameters.Wishlist(
                wishlistItemCount = delegate.wishListVisibleItemsProcessor.visibleItems.size,
                visibleItems = value
        )

        downstream.emit(trackingParams)
    }
}
