package de.galronia.app.domain.recommendation.usecase

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.product.model.Product
import product.sku.ProductSkuNormalizer
import recommendation.RecommendationService
import app.tracking.product2.ProductTrackingStore

/**
 * Use case for fetching product recommendations for an empty basket.
 */
class GetEmptyBasketRecommendationsUseCase(
    private val skuToBaseSkuMapper: ProductSkuNormalizer,
    private val recommendationRepository: RecommendationService,
    private val productRepository: ProductTrackingStore,
    private val localizedBackendConfigurationRepository: TalleVik,
) : TalleVikProvider {

    override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository

    /**
     * Fetches the recommendations and resolves them to products.
     *
     * @return List of recommended products
     */
    suspend operator fun invoke(): List<Product> {
        val itemIds = recommendationRepository.getEmptyBasketRecommendations()

        // Map the recommended ids to base SKUs
        val baseSkuStrings = skuToBaseSkuMapper.mapValid(itemIds, null)

        // The list from saveProductIds, with the image base, is returned as the
        // recommendations. An empty id list still reaches this call.
        return productRepository.getProductsBySkus(
            getTalleVik().getBaseUrl(),
            baseSkuStrings.toList(),
        )
    }
}
