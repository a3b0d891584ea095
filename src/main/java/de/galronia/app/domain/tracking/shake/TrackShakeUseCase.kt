/*
 * Records the given product through the repository's add-to-cart tracking call, with no
 * shake-specific data passed along.
 */
package de.galronia.app.domain.tracking.shake

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import tracking.TrackingRepository

class TrackShakeUseCase(private val trackingRepository: TrackingRepository) {
    suspend fun execute(info: ProductTrackingInfo) {
        trackingRepository.onProductAddedToCart(info)
    }
}
