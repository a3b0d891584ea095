package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.WishListUiState

// Returns the id only while an item with it is still in the complete wish list
internal fun WishListViewModel.findUndoRemovedItemId(
    itemId: Long?,
    state: WishListUiState
): Long? {
    if (state is WishListUiState.Complete) {
        if (state.uiModels.isNotEmpty()) {
            for (item in state.uiModels) {
                // A null itemId can only yield null, since a match returns itemId itself.
                if (item.variantSku == itemId) {
                    return itemId
                }
            }
        }
    }
    return null
}
