package recommendation

interface RecommendationService {

    /**
     * Keyed by sku, so each sku maps to at most one String value.
     */
    suspend fun loadRecommendations(): Map<Long, String>

    suspend fun loadRecommendationsForSku(sku: Long): List<Recommendation>

    suspend fun refreshRecommendations(): Map<Long, String>

    suspend fun submitRecommendationFeedback(recommendationFeedback: List<RecommendationFeedback>): Unit

    suspend fun removeRecommendation(sku: Long): Unit

    suspend fun replaceRecommendations(sku: Long, recommendations: List<Recommendation>): Unit
}
