/*
 * Passes the ui models of a Complete wish list state to the visible items processor, and ignores
 * every other state.
 */
package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.WishListUiState

internal fun WishListViewModel.createWishListUiStateFlow3(state: WishListUiState) {
    if (state is WishListUiState.Complete) {
        visibleItemsTrackingDelegate.wishListVisibleItemsProcessor.setUiModels(
            state.uiModels
        )
    }
}
