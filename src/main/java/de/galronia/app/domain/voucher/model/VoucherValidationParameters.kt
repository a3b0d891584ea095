/*
 * Input for validating a voucher code against products, with an optional date-time.
 */
package de.galronia.app.domain.voucher.model

data class VoucherValidationParameters(
    val voucherCode: String,
    val products: List<VoucherValidationProductParameter>,
    val dateTime: String?
)
