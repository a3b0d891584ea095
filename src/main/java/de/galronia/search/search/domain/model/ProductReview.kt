/*
 * Serializable review summary holding a product score and a review count.
 */
package de.galronia.search.search.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductReview(
    val productScore: Double,
    val reviewCount: Int
)
