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
    suspend fun execute(productId: Long): List<String> {
        val basketItemVariantSkus = getBasketItemVariantSkus()
        return recommendationRepository.getProductDetailsRecommendations(productId, basketItemVariantSkus)
    }

    /**
     * Collects variant SKUs, not base SKUs. The set drops repeats when items share a variant.
     */
    suspend fun getBasketItemVariantSkus(): Set<String> {
        return basketRepository.getBasket().items.map { it.variantSku }.toSet()
    }
}
