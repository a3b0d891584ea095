/*
 * Declares suspend calls that fetch recommendations unfiltered, by product, by category, or by
 * segment and category, and that send the refresh time, feedback, and product view and click
 * tracking.
 */
package app.recommendations

import retrofit2.Response
import de.galronia.app.data.recommendation.model.RecommendationsProductItemsViewTrackingEvent
import de.galronia.app.data.recommendation.model.RecommendationsResponseBody
import recommendation.Recommendation

/**
 * Fetch calls return the response body directly, while the refresh-time, feedback and tracking
 * calls return Response<Unit> rather than a body.
 */
interface RecommendationsService {
    suspend fun updateLastRefreshTime(timestamp: Long): Response<Unit>
    suspend fun submitFeedback(recommendation: Recommendation): Response<Unit>
    suspend fun fetchRecommendationsForProduct(productId: String): RecommendationsResponseBody
    suspend fun trackProductItemsView(event: RecommendationsProductItemsViewTrackingEvent): Response<Unit>
    /**
     * Takes the same view tracking event type as trackProductItemsView.
     */
    suspend fun trackProductItemsClick(event: RecommendationsProductItemsViewTrackingEvent): Response<Unit>
    /**
     * Needs both a segment and a category id, and neither may be null.
     */
    suspend fun fetchRecommendationsForSegment(segment: String, categoryId: String): RecommendationsResponseBody
    suspend fun fetchRecommendationsByCategory(categoryId: String): RecommendationsResponseBody
    suspend fun fetchRecommendations(): RecommendationsResponseBody
}
