/*
 * Serializable swatch record holding a color name, SKU and stock flag, plus an optional RGB code
 * and image.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductSwatch(
    val rgbCode: String?,
    val colorName: String,
    val sku: String,
    val image: VariantImage?,
    val inStock: Boolean,
)
