/*
 * Events handled by TrackRemoveFromWishlistUseCase, each carrying the data its tracking call
 * needs.
 */
package de.galronia.app.domain.tracking.wishlist

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo

sealed class TrackingEvent2 {
    data class ProductDetail(val productTrackingInfo: ProductTrackingInfo): TrackingEvent2()
    data class Wishlist(val variantSku: Long): TrackingEvent2()
}
