package de.galronia.app.data.recommendation.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The sku arrives here as a String, unlike the Long in RecommendationEntity.
 */
data class RecommendationItemModel(
  @b_2("sku")
  val sku: String,
)
