/*
 * Pairs a product's numeric SKU with its display name as one value.
 */
package de.galronia.app.domain.tracking.wishlist.model

data class ProductSkuAndName(
        val sku: Long,
        val name: String
)
