package de.galronia.app.data.recommendation.model

import x9.b_2

/**
 * The sku arrives here as a String, unlike the Long in RecommendationEntity.
 */
data class RecommendationItemModel(
  @b_2("sku")
  val sku: String,
)
