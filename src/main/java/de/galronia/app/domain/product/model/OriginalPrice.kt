/*
 * Plain, non-serializable value with the same fields as NonDiscountedPrice.Original;
 * savingsPercent may be null.
 */
package de.galronia.app.domain.product.model

data class OriginalPrice(
    val value: Double, val savings: Double, val savingsPercent: Int?
)
