package app.recommendation.tracking

import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import recommendation.Recommendation

/**
 * Reports recommendation events. Every call suspends, so callers need a coroutine.
 */
interface RecommendationTracker {

    suspend fun trackBasketRecommendation(trackingInformation: RecommendationTrackingInformation.Basket)

    suspend fun trackRecommendationClick(pid: Long)

    suspend fun trackImpression(recommendation: Recommendation)

    suspend fun trackOrder(trackingInformation: RecommendationTrackingInformation.Order)
}
