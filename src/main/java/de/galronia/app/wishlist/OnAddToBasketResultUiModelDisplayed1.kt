/*
 * Puts the add-to-basket result back to Initial once a result was shown, suspending until the
 * channel accepts it.
 */
package de.galronia.app.wishlist

import de.galronia.app.wishlist.model.AddToBasketResultUiModel

internal suspend fun WishListViewModel.onAddToBasketResultUiModelDisplayed1() {
    addToBasketResultChannel.send(AddToBasketResultUiModel.Initial)
}
