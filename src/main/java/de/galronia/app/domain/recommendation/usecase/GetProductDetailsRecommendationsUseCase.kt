package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.basket.BasketRepository
import recommendation.RecommendationService

class GetProductDetailsRecommendationsUseCase(
    private val basketRepository: BasketRepository,
    private val recommendationRepository: RecommendationService,
) {


    /**
     * The basket is read again on every call.
     */
    suspend fun execute(productId: Long): List<Long> {
        val basketItemVariantSkus = getBasketItemVariantSkus()
        return recommendationRepository.getProductDetailRecommendations(productId, basketItemVariantSkus)
    }

    /**
     * Collects variant SKUs, not base SKUs. The set drops repeats when items share a variant.
     */
    suspend fun getBasketItemVariantSkus(): List<Long> {
        // A basket that can't be read gives no SKUs rather than failing the recommendations.
        return try {
            basketRepository.getBasket().items.map { it.variantSku }.distinct()
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
