/*
 * A recommended item with a numeric SKU and its tracking token.
 */
package de.galronia.app.data.recommendation.model

data class RecommendationEntity(
  val sku: Long,
  val trackingToken: String,
) {
  companion object
}
