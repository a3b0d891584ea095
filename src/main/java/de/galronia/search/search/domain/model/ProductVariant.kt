/*
 * Serializable record for one product variant that combines names, category path, price, shipping
 * flag, review and a list of swatches.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization requires every field in the input; a variant
 * without swatches must send an empty list, not null.
 */
@Serializable
data class ProductVariant(
    val baseProductNo: String,
    val brand: DetailedName?,
    val categoryPath: String,
    val productLine: String?,
    val productName: DetailedName,
    val salesDriver: String?,
    val variant: VariantDetails,
    val displayPrice: DisplayPrice,
    val isFreeShipping: Boolean,
    val isNewInShop: Boolean?,
    val inShopSince: String?,
    val productReview: ProductReview?,
    val energyEfficiency: String?,
    val productSwatch: List<ProductSwatch>,
)
