package de.galronia.app.data.recommendation.model

/**
 * Tracking data for recommendation product impression events.
 */
data class RecommendationsProductItemsViewTrackingEvent(
  val commaSeparatedProductIds: String,
  val commaSeparatedQuantities: String,
  val commaSeparatedTotals: String?
)
