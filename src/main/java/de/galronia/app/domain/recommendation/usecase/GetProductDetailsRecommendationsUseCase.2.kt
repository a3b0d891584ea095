package de.galronia.app.domain.recommendation.usecase

import app.basket.service.BasketService
import common.takeFirstFromFlow
import de.galronia.app.domain.common.model.CheckoutItem
import app.operation.OperationResult
import recommendation.RecommendationService

internal class GetProductDetailsRecommendationsUseCase(
    private val basketRepository: BasketService,
    private val recommendationRepository: RecommendationService
) {
    /**
     * Any failure while replacing recommendations is returned as OperationResult.Error instead of
     * being thrown.
     */
    suspend fun execute(productId: Long) = try {
        val skus = getBasketItemVariantSkus()
        val result = recommendationRepository.replaceRecommendations(productId, skus)

        OperationResult.Success(result)
    } catch (e: Throwable) {
        OperationResult.Error(e)
    }

    /**
     * A failed or null basket, or any exception, gives an empty list, so recommendations are still
     * requested without basket SKUs.
     */
    private suspend fun getBasketItemVariantSkus(): List<Long> {
        return try {
            val latestBasket = basketRepository.getBasketFlow().takeFirstFromFlow()
            require(latestBasket is OperationResult.Success) {
                "The latest basket is not an ${OperationResult.Success::class.simpleName}: $latestBasket"
            }
            val basket = requireNotNull(latestBasket.data) { "The basket is null" }
            basket.items.map { it: CheckoutItem.Basket ->
                it.sku
            }
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
