/*
 * Sends a tracking event when a wish list item is moved to the basket, first resolving the variant
 * SKU with getWishListItem, which comes from WishListItemLookup.
 */
package de.galronia.app.domain.tracking.wishlist

import app.wishlist.repository.WishListRepository
import de.galronia.app.domain.wishlist.model.WishListItem
import tracking.TrackingRepository
import wishlist.WishListItemLookup

class TrackAddWishListItemToBasketUseCase(
    private val trackingRepository: TrackingRepository,
    override val wishListRepository: WishListRepository
): WishListItemLookup {

    suspend fun execute(variantSku: Long) {
        val wishListItem: WishListItem? = getWishListItem(variantSku)
        // If the lookup returns null, nothing is tracked and no error is raised.
        wishListItem?.let { wishList -> trackingRepository.trackWishListItemAddedToBasket(wishList) }
    }
}
