package cache

import app.wishlist.repository.WishListRepository

/** Drops the wish list items the repository keeps in memory. */
class RemoveCachedWishlistItemsUseCase(private val wishListRepository: WishListRepository) {
    operator fun invoke() = wishListRepository.clearCache()
}
