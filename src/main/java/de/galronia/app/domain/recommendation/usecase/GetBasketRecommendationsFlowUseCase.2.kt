package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.util.LogUtils
import product.sku.ProductSkuNormalizer
import app.basket.service.BasketService
import recommendation.RecommendationService
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class GetBasketRecommendationsFlowUseCase(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val basketRepository: BasketService,
    private val recommendationRepository: RecommendationService
) {
    /**
     * Returns the last entry mapValid keeps from the feedback result. Returns null when nothing is
     * kept or the call fails.
     */
    suspend fun getRecommendations(basketProductSkuList: List<Long>): Any? {
        try {
            return recommendationRepository
                .submitRecommendationFeedback(basketProductSkuList)
                .let { skuToBaseSkuMapper.mapValid(it, null) }
                .lastOrNull()
        } catch (throwable: Throwable) {
            // A cancellation only propagates when the calling coroutine itself is cancelled
            if (throwable is CancellationException) {
                // Rethrows if this coroutine is cancelled. Otherwise a cancellation from elsewhere
                // is logged below like any other error, and null is returned.
                coroutineContext.ensureActive()
            }
            with(LogUtils) {
                throwable.onError(
                    logMessage = "There was an error fetching the recommendations",
                    logTag = GetBasketRecommendationsFlowUseCase::class
                )
            }
        }
        return null
    }
}
