package de.galronia.app.domain.wishlist.usecase

import wishlist.WishListRepository

class AddItemsToWishListUseCase(
    private val wishListRepository: WishListRepository,
) {
    /**
     * Passes the whole list to one syncWishList call, with no filtering here.
     */
    suspend fun execute(wishListItems: List<WishListItem>) {
        wishListRepository.syncWishList(wishListItems = wishListItems)
    }
}
