/*
 * Forwards the given product tracking info unchanged to the tracking repository's product
 * impression call, adding no other data.
 */
package de.galronia.app.domain.tracking.product.usecase

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import tracking.TrackingRepository

class TrackProductAddToWishlistUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(productTrackingInfo: ProductTrackingInfo) {
        trackingRepository.onProductImpression(productTrackingInfo)
    }

}
