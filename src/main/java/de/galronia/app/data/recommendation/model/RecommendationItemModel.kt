/*
 * Gson model for one recommended item, reading its sku as a string.
 */
package de.galronia.app.data.recommendation.model

import com.google.gson.annotations.SerializedName

data class RecommendationItemModel(
  @SerializedName("sku")
  val sku: String,
)
