package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.WishListUiState

private fun WishListViewModel.createWishListUiStateFlow3(state: WishListUiState) {
    // Only a complete state carries ui models; other states report no visible items.
    if (state is WishListUiState.Complete) {
        visibleItemsTrackingDelegate.wishListVisibleItemsProcessor.process(
            state.uiModels
        )
    }
}
