/*
 * Describes one product variant by SKU, with its price, attribute lists, image and stock flag.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer here, so the nested price and image types need
 * serializers too.
 */
@Serializable
data class VariantDetails(
    val sku: String,
    val currentPrice: CurrentPrice?,
    val colorFamilies: List<String>,
    val colors: List<String>,
    val alloys: List<String>,
    val priceLabels: List<String>,
    val sizes: List<String>,
    val image: VariantImage?,
    val inStock: Boolean,
)
