/*
 * Sends a TrackingEvent2 to the matching tracking call: a product detail event passes its
 * ProductTrackingInfo straight through, while a wishlist event first resolves its variant SKU to a
 * WishListItem and reports it as removed.
 */
package de.galronia.app.domain.tracking.wishlist

import app.wishlist.repository.WishListRepository
import de.galronia.app.domain.wishlist.model.WishListItem
import tracking.TrackingRepository
import wishlist.WishListItemLookup

class TrackRemoveFromWishlistUseCase(
    private val trackingRepository: TrackingRepository,
    override val wishListRepository: WishListRepository,
): WishListItemLookup {

    suspend fun execute(trackingEvent: TrackingEvent2) {
        when(trackingEvent) {
            is TrackingEvent2.ProductDetail -> trackingRepository.trackProductDetailViewed(trackingEvent.productTrackingInfo)
            is TrackingEvent2.Wishlist -> {
                val wishListItem: WishListItem? = getWishListItem(trackingEvent.variantSku)
                // Nothing is tracked when no item matches the SKU.
                wishListItem?.let { wishList -> trackingRepository.trackWishListItemRemoved(wishList) }
            }
        }
    }
}
