/*
 * Pairs a base SKU with a variant SKU that may be null.
 */
package de.galronia.app.domain.post.model

data class ProductBaseAndVariantSku(
    val baseSku: Long,
    val variantSku: Long?,
)
