/*
 * Turns each emitted list of indexed visible wish list items into wish list tracking parameters
 * and forwards them to the downstream collector.
 */
package de.galronia.app.wishlist.impression

import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.wishlist.model.WishListItem
import kotlinx.coroutines.flow.FlowCollector

internal class WishListVisibleItemsMapCollector(
        val downstream: FlowCollector<VisibleItemsTrackingParameters.Wishlist>,
        val delegate: WishListVisibleItemsTrackingDelegate
) : FlowCollector<List<IndexedValue<WishListItem>>> {

    override suspend fun emit(value: List<IndexedValue<WishListItem>>) {

        // total is the size of the processor's full domain model list, not the number of visible
        // items in this emission.
        val trackingParams = VisibleItemsTrackingParameters.Wishlist(
                items = value,
                total = delegate.wishListVisibleItemsProcessor.domainModels.size
        )

        downstream.emit(trackingParams)
    }
}
