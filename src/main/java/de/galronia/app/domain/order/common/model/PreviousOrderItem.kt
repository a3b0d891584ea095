/*
 * Carries one earlier order line: number, optional texts, price, quantity, variants and image
 * reference.
 */
package de.galronia.app.domain.order.common.model

data class PreviousOrderItem(
    val sku: Long,
    val brand: String?,
    val title: String?,
    val singlePrice: Float,
    val quantity: Int,
    val variants: List<PreviousOrderItemVariant>,
    val imageUri: String?,
)
