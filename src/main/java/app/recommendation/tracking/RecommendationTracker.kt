/*
 * Declares suspending tracking calls for recommendations: basket and order events, clicks on a
 * recommendation, and impressions of a product given by its SKU.
 */
package app.recommendation.tracking

import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import recommendation.Recommendation

interface RecommendationTracker {

    suspend fun trackBasketEventForRecommendations(basket: RecommendationTrackingInformation.Basket)

    suspend fun trackRecommendationClick(recommendation: Recommendation)

    suspend fun trackProductImpressionForRecommendations(productSku: Long)

    suspend fun trackOrderEventForRecommendations(order: RecommendationTrackingInformation.Order)
}
