/*
 * Maps each voucher event to one tracking repository call, passing only the event's product
 * tracking info.
 */
package de.galronia.app.domain.tracking.product.usecase

import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import tracking.TrackingRepository

class TrackProductVoucherEventUseCase(
    private val trackingRepository: TrackingRepository
) {
    suspend fun execute(event: VoucherEvent) {
        // Both sealed subtypes are handled here: details clicks go to the product-shared call, and
        // copies go to the product-selected call.
        when (event) {
            is VoucherEvent.VoucherDetailsClicked -> trackingRepository.onProductShared(
                event.trackingInfo
            )
            is VoucherEvent.VoucherCopied -> trackingRepository.onProductSelected(
                event.trackingInfo
            )
        }
    }

    sealed class VoucherEvent {
        data class VoucherDetailsClicked(val trackingInfo: ProductTrackingInfo) : VoucherEvent()
        data class VoucherCopied(val trackingInfo: ProductTrackingInfo) : VoucherEvent()
    }
}
