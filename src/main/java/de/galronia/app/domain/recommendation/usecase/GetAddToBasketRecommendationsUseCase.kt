/*
 * Loads add-to-basket recommendations for one product as a Flow that emits Loading, then one
 * Success or one Error. The product id is normalized with ProductSkuNormalizer before the service
 * is asked for a map from base sku to recommendation type. The map's keys are then turned into
 * products through ProductTrackingStore, using TalleVik's base URL, and each product is paired
 * with its type.
 */
package de.galronia.app.domain.recommendation.usecase

import app.operation.OperationResult
import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType
import de.galronia.app.domain.recommendation.model.RecommendationType
import product.sku.ProductSkuNormalizer
import recommendation.RecommendationService
import app.tracking.product2.ProductTrackingStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAddToBasketRecommendationsUseCase(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val recommendationRepository: RecommendationService,
    private val productRepository: ProductTrackingStore,
    private val localizedBackendConfigurationRepository: TalleVik,
) : TalleVikProvider {

    override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository

    /**
     * Uses the cold flow builder, so each collection runs the lookup again.
     */
    operator fun invoke(productId: Long): Flow<OperationResult<List<ProductAndRecommendationType>>> = flow {
        emit(OperationResult.Loading)
        // Exceptions thrown by the service call, the product fetch or the pairing are caught by
        // runCatching and mapCatching and become OperationResult.Error. The flow itself does not
        // throw for them.
        val result = runCatching { recommendationRepository.getAddToBasketRecommendations(skuToBaseSkuMapper.map(productId)) }
            // An empty list is treated like a missing one
            .mapCatching { toProductsAndRecommendationTypeList(it).ifEmpty { null } }
            .mapCatching {
                // Turns the null from an empty list into an exception, so it ends as
                // OperationResult.Error.
                requireNotNull(it) { "There are no recommended products and recommendation types list" }
            }
            .mapCatching { OperationResult.Success(it) }
            .getOrElse { OperationResult.Error(it) }
        emit(result)
    }

    private suspend fun toProductsAndRecommendationTypeList(
        recommendations: Map<Long, RecommendationType>,
    ): List<ProductAndRecommendationType> {
        val products = productRepository.getProductsBySkus(
            getTalleVik().getBaseUrl(),
            skuToBaseSkuMapper.mapValid(recommendations.keys.toList(), null).toList(),
        )
        // Looks up each product's base sku among the map's keys, and drops products with no
        // matching key.
        return products.mapNotNull { product ->
            recommendations[product.sku.baseSku]?.let { type -> ProductAndRecommendationType(product, type) }
        }
    }
}
