package de.galronia.app.domain.tracking.product.usecase

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import tracking.listener.TrackingCallbacks

class TrackProductAddToWishlistUseCase(
    private val trackingRepository: TrackingCallbacks
) {
    /**
     * Reports only a product impression; no basket or wishlist data is read.
     */
    suspend fun execute(productTrackingInfo: ProductTrackingInfo) {
        trackingRepository.onProductImpression(productTrackingInfo)
    }

}
