/*
 * Pairs a Product with its RecommendationType; equality compares both fields.
 */
package de.galronia.app.domain.recommendation.model

import de.galronia.app.domain.product.model.Product

data class ProductAndRecommendationType(
    val product: Product,
    val recommendationType: RecommendationType
)
