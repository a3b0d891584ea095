/*
 * Forwards an undo-remove wish-list error for a product to the tracking repository, with no result
 * returned.
 */
package de.galronia.app.domain.wishlist.usecase

import de.galronia.app.domain.wishlist.model.WishListError
import tracking.TrackingRepository

class TrackWishListErrorUseCase(private val trackingRepository: TrackingRepository) {

    suspend fun execute(product: WishListError.UndoRemoveProduct) {
        trackingRepository.onWishListError(product)
    }
}
