package recommendation

import de.galronia.app.domain.recommendation.model.RecommendationType

/**
 * The Prudsys recommendation repository. Members as RecommendationRepositoryImpl implements them
 * and the recommendation use cases call them.
 */
interface RecommendationService {

    suspend fun getEmptyBasketRecommendations(): List<Long>

    suspend fun clearPersistedRecommendations()

    suspend fun getBasketRecommendations(skuList: List<Long>): List<Long>

    suspend fun getRecommendationBySku(skuToRemove: Long): Recommendation?

    suspend fun getProductDetailRecommendations(skuToReplace: Long, dislikedSkus: List<Long>): List<Long>

    suspend fun getAddToBasketRecommendations(baseSku: Long): Map<Long, RecommendationType>
}
