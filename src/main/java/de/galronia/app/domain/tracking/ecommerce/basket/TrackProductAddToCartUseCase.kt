/*
 * Records an add-to-cart event by handing the product tracking info directly to the tracking
 * repository, unchanged.
 */
package de.galronia.app.domain.tracking.ecommerce.basket

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import tracking.TrackingRepository

class TrackProductAddToCartUseCase(
    private val trackingRepository: TrackingRepository,
) {

    suspend fun execute(param: ProductTrackingInfo) {
        trackingRepository.trackProductAddToCart(param)
    }
}
