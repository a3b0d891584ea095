/*
 * One product in a voucher validation request; priceLabel may be null.
 */
package de.galronia.app.domain.voucher.model

data class VoucherValidationProductParameter(
    val baseSku: String,
    val categoryPath: String,
    val priceLabel: String?
)
