package app.recommendations

import network.ApiResponse
import de.galronia.app.data.recommendation.model.RecommendationsProductItemsViewTrackingEvent
import de.galronia.app.data.recommendation.model.RecommendationsResponseBody
import recommendation.Recommendation

/**
 * Fetch calls return the response body directly, while the refresh-time, feedback and tracking
 * calls return ApiResponse<Unit> rather than a body.
 */
interface RecommendationsService {
    suspend fun updateLastRefreshTime(timestamp: Long): ApiResponse<Unit>
    suspend fun submitFeedback(recommendation: Recommendation): ApiResponse<Unit>
    suspend fun fetchRecommendationsForProduct(productId: String): RecommendationsResponseBody
    suspend fun trackProductItemsView(event: RecommendationsProductItemsViewTrackingEvent): ApiResponse<Unit>
    suspend fun trackProductItemsClick(event: RecommendationsProductItemsViewTrackingEvent): ApiResponse<Unit>
    suspend fun fetchRecommendationsForSegment(segment: String, categoryId: String): RecommendationsResponseBody
    suspend fun fetchRecommendationsByCategory(categoryId: String): RecommendationsResponseBody
    suspend fun fetchRecommendations(): RecommendationsResponseBody
}
