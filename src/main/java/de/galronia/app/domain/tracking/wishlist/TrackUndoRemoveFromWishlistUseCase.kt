/*
 * Reports that a removed wish list item was restored, first resolving the variant SKU with the
 * inherited getWishListItem before calling the tracking repository.
 */
package de.galronia.app.domain.tracking.wishlist

import app.wishlist.repository.WishListRepository
import de.galronia.app.domain.wishlist.model.WishListItem
import tracking.TrackingRepository
import wishlist.WishListItemLookup

class TrackUndoRemoveFromWishlistUseCase(
    private val trackingRepository: TrackingRepository,
    override val wishListRepository: WishListRepository
): WishListItemLookup {

    suspend fun execute(variantSku: Long) {
        val wishListItem: WishListItem? = getWishListItem(variantSku)
        // Tracking is skipped when the lookup returns null.
        wishListItem?.let { wishList -> trackingRepository.trackWishListItemRestored(wishList) }
    }
}
