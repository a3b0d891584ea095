/*
 * Pairs a product with its chosen variant SKU, a quantity and an optional video flag.
 */
package de.galronia.app.domain.tracking.product.model

import de.galronia.app.domain.product.model.Product

data class ProductTrackingInfo(
    val product: Product,
    val selectedVariantSku: Long,
    val isWithVideo: Boolean?,
    val quantity: Int,
)
