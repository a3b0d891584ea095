/*
 * Pairs a sku with its RecommendationType; equality compares both fields.
 */
package de.galronia.app.domain.recommendation.model

data class SkuAndRecommendationType(
    val sku: Long,
    val recommendationType: RecommendationType
)
