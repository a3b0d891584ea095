package wishlist

import app.wishlist.repository.WishListRepository
import de.galronia.app.domain.wishlist.model.WishListItem

/**
 * Looks up an item of the wish list by its variant SKU.
 */
interface WishListItemLookup {
    val wishListRepository: WishListRepository

    fun getWishListItem(variantSku: Long): WishListItem? = wishListRepository.getWishListItem(variantSku)
}
