/*
 * Puts the operation result back to Initial once a wish list operation result was shown,
 * suspending until the channel accepts it.
 */
package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.WishListItemOperationResultUiModel

internal suspend fun WishListViewModel.onWishListOperationUiModelDisplayed1() {
    operationResultChannel.send(WishListItemOperationResultUiModel.Initial)
}
