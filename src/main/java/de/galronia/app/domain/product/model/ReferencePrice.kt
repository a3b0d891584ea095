/*
 * Same fields as NonDiscountedPrice.Reference, but savings comes before value, which matters for
 * positional construction and destructuring.
 */
package de.galronia.app.domain.product.model

data class ReferencePrice(
    val savings: Double, val value: Double, val savingsPercent: Int?, val label: String?
)
