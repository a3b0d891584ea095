package de.galronia.app.domain.tracking.product.model

/**
 * Bundles product tracking data with a voucher code that may be null.
 */
data class ProductTrackingInfoAndVoucherCode(
    val productTrackingInfo: ProductTrackingInfo,
    val voucherCode: String?,
)
