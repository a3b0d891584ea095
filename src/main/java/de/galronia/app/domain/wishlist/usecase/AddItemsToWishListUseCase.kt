/*
 * Passes the given SKUs unchanged to the wish list repository in one suspending call.
 */
package de.galronia.app.domain.wishlist.usecase

import app.wishlist.repository.WishListRepository

class AddItemsToWishListUseCase(
    private val wishListRepository: WishListRepository,
) {
    suspend fun execute(skus: List<Long>) {
        wishListRepository.addItemsToWishList(skus)
    }
}
