package de.galronia.app.domain.recommendation.usecase

import app.basket.service.BasketService
import app.operation.OperationResult
import de.galronia.app.domain.basket.model.Basket
import product.sku.ProductSkuNormalizer
import recommendation.RecommendationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class GetBasketRecommendationsFlowUseCase(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val basketRepository: BasketService,
    private val recommendationRepository: RecommendationService,
) {

    /**
     * Loading and failed basket states are skipped. Every loaded basket runs a fresh lookup and
     * emits the recommended product ids; a loaded null basket emits null.
     */
    fun execute(): Flow<List<Long>?> =
        RecommendationsFlow(
            BasketIdsFlow(
                basketRepository.getBasketFlow()
                    .filterIsInstance<OperationResult.Success<Basket?>>()
                    .map { it.data },
                this,
            ),
            this,
        )

    internal suspend fun getRecommendations(skus: List<Long>): List<Long> {
        // Passes the items' base SKUs as they stand, duplicates included.
        return try {
            recommendationRepository.getBasketRecommendations(skuToBaseSkuMapper.mapValid(skus).toList())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Logger2.e(throwable, "There was an error fetching the recommendations")
            emptyList()
        }
    }
}
