package de.galronia.app.domain.recommendation.usecase

import de.galronia.app.domain.product.model.Product
import product.sku.ProductSkuNormalizer
import recommendation.RecommendationService
import app.tracking.product2.ProductTrackingStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class GetAddToBasketRecommendationsUseCase(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val recommendationRepository: RecommendationService,
    private val productRepository: ProductTrackingStore,
) {

    /**
     * Emits Loading first, then exactly one Success or Error, because a failed fetch or mapping is
     * caught and turned into Error.
     */
    fun execute(productId: Long): Flow<Resource<List<Pair<Product, String>>>> = flow {
        emit(Resource.Loading)
        val result = runCatching { recommendationRepository.getAddToBasketRecommendations(productId) }
            // An empty list is treated like a missing one
            .mapCatching { toProductsAndRecommendationTypeList(it).ifEmpty { null } }
            .mapCatching {
                // Turns the null from an empty list into an exception, so it ends as
                // Resource.Error.
                requireNotNull(it) { "There are no recommended products and recommendation types list" }
            }
            .mapCatching { Resource.Success(it) }
            .getOrElse { Resource.Error(it) }
        emit(result)
    }

    private suspend fun toProductsAndRecommendationTypeList(
        recommendations: Map<String, String>,
    ): List<Pair<Product, String>> {
        val products = productRepository.getProducts(
            skuToBaseSkuMapper.mapValid(recommendations.keys.toList(), null).toList(),
        )
        // Looks up each product's sku among the map's keys, and drops products with no matching
        // key.
        return products.mapNotNull { product ->
            recommendations[product.sku]?.let { type -> product to type }
        }
    }
}
