/*
 * Passes the product tracking info with its voucher code unchanged to the repository's
 * voucher-applied call; the use case keeps no state.
 */
package de.galronia.app.domain.tracking.product.usecase

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import tracking.TrackingRepository

class TrackProductPageViewUseCase(
    private val trackingRepository: TrackingRepository
) {

    suspend fun execute(productTrackingInfoAndVoucherCode: ProductTrackingInfoAndVoucherCode) {
        trackingRepository.onVoucherApplied(productTrackingInfoAndVoucherCode)
    }
}
