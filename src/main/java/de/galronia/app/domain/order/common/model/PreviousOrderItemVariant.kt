/*
 * Pairs a variant type with its string value for an earlier order item.
 */
package de.galronia.app.domain.order.common.model

data class PreviousOrderItemVariant(
    val type: PreviousOrderItemVariantType,
    val value: String
)
