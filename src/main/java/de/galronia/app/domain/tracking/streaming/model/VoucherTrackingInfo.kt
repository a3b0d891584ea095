/*
 * Pairs a voucher code with whether it applies to every product.
 */
package de.galronia.app.domain.tracking.streaming.model

data class VoucherTrackingInfo(
    val voucherCode: String,
    val isVoucherAppliedToAllProducts: Boolean
)
