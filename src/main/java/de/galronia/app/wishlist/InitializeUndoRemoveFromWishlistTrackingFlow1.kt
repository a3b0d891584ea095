/*
 * Tracks an undo of a wish list removal once the undone item id is present in a complete ui state.
 */
package de.galronia.app.wishlist

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun WishListViewModel.initializeUndoRemoveFromWishlistTrackingFlow1() {
    // combine re-evaluates on each new id or state, so an id missing from the current state is
    // dropped as null until a later state contains it.
    undoRemoveChannel.receiveAsFlow()
        .combine(uiState) { itemId, state -> findUndoRemovedItemId(itemId, state) }
        .filterNotNull()
        .collect(::trackUndoRemoveFromWishlist)
}
