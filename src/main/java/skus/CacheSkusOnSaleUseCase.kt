package skus

import app.wishlist.repository.WishListRepository

/** Keeps the SKUs on sale (from the notification deep link) for marking the wish list's items. */
class CacheSkusOnSaleUseCase(private val wishListRepository: WishListRepository) {
    operator fun invoke(skusOnSale: List<Long>) = wishListRepository.removeWishListItemIds(skusOnSale)
}
