/*
 * Holds basket amounts as ready-formatted strings, with flags saying whether discount, voucher and
 * free shipping apply.
 */
package de.galronia.app.basket.model

data class BasketPrices(
    val subTotal: String,
    val total: String,
    val shippingCost: String,
    val discount: String,
    val voucherValue: String,
    val isDiscountAvailable: Boolean,
    val isFreeShipping: Boolean,
    val isVoucherAvailable: Boolean,
    val totalInterestLabel: String?
)
