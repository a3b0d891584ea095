/*
 * Fetches product-detail recommendations for a product, passing along the distinct SKUs of the
 * current basket's items. The SKUs come from the basket flow's current value only when it is a
 * Success. A null basket, another state or any thrown error yields an empty list.
 */
package de.galronia.app.domain.recommendation.usecase

import app.basket.service.BasketService
import app.operation.OperationResult
import recommendation.RecommendationService

class GetProductDetailsRecommendationsUseCase(
    private val basketRepository: BasketService,
    private val recommendationRepository: RecommendationService,
) {


    suspend fun execute(productId: Long): List<Long> {
        val basketItemVariantSkus = getBasketItemVariantSkus()
        return recommendationRepository.getProductDetailRecommendations(productId, basketItemVariantSkus)
    }

    suspend fun getBasketItemVariantSkus(): List<Long> {
        // A basket that can't be read gives no SKUs rather than failing the recommendations.
        return try {
            (basketRepository.getBasketFlow().value as? OperationResult.Success)?.data?.items.orEmpty().map { it.sku }.distinct()
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
