package de.galronia.app.domain.recommendation.usecase

import app.basket.service.BasketService as BasketRepository
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.product.model.Product
import recommendation.RecommendationService
import app.tracking.product2.ProductTrackingStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import app.operation.OperationResult
import de.galronia.app.domain.util.LogUtils
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class GetBasketRecommendationsFlowUseCase(
    private val basketRepository: BasketRepository,
    private val getEmptyBasketRecommendationsUseCase: GetEmptyBasketRecommendationsUseCase,
    private val recommendationRepository: RecommendationService,
    private val productRepository: ProductTrackingStore,
) {

    /**
     * Loading states are skipped. Every other basket update runs a fresh lookup and emits one
     * product list.
     */
    fun execute(): Flow<List<Product>> =
        basketRepository.getBasketFlow()
            .filterNot { it is OperationResult.Loading }
            // Anything but a loaded basket is passed on as no basket
            .map { (it as? OperationResult.Success)?.data }
            .map { getRecommendations(it) }

    private suspend fun getRecommendations(basket: Basket?): List<Product> {
        // A missing, failed or empty basket falls back to the empty-basket recommendations.
        if (basket == null || basket.items.isEmpty()) {
            return getEmptyBasketRecommendationsUseCase()
        }
        // Passes item SKUs as they stand, duplicates included.
        return try {
            val recommendedSkus = recommendationRepository.getBasketRecommendations(basket.items.map { it.sku })
            productRepository.getProductsBySkus(getEmptyBasketRecommendationsUseCase.getCountryCode(), recommendedSkus)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            LogUtils.logError(
                throwable,
                "There was an error fetching the recommendations",
                GetBasketRecommendationsFlowUseCase::class
            )
            emptyList()
        }
    }
}
