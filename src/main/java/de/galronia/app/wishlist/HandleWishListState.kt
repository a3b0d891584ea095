/*
 * Only for a Success state, passes its data, cast to a list, to the visible-items processor and
 * appends it to the clicked items; other states do nothing.
 */
package de.galronia.app.wishlist

import app.operation.OperationResult

@Suppress("UNCHECKED_CAST")
internal fun WishListViewModel.handleWishListState(state: OperationResult<*>) {
    if (state is OperationResult.Success) {
        visibleItemsTrackingDelegate.wishListVisibleItemsProcessor.setDomainModels(state.data as List<Nothing>)
    }
    if (state is OperationResult.Success) {
        clickItemTrackingDelegate.clickedItems.addAll(state.data as List<Nothing>)
    }
}
