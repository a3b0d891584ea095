/*
 * Reports wish-list item changes, per-variant prices, product events tagged with a RenreZo event
 * location, and tracking failures. handleTrackingError takes any Throwable, so one entry point
 * covers every failure type.
 */
package app.wishlist.tracking2

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase
import de.galronia.app.domain.wishlist.model.WishListItem

interface WishListTracker {
    suspend fun handleTrackingError(error: Throwable)

    suspend fun trackProductEvent(renreZoInput: TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation)

    suspend fun trackWishListItemAdded(item: WishListItem)

    suspend fun trackWishListItemRemoved(item: WishListItem)

    suspend fun trackWishListItemUpdated(item: WishListItem)

    suspend fun trackWishListPrice(productTrackingInfo: ProductTrackingInfo, variantId: String, price: Double)
}
