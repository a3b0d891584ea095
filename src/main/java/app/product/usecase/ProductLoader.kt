package app.product.usecase

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.product.model.Product

class ProductLoader(
    private val productRepository: ProductTrackingStore,
    private val localizedBackendConfigurationRepository: TalleVik
): TalleVikProvider {

    override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository

    /**
     * The ids go through unchanged, with the image base of the TalleVik. An
     * empty list is forwarded as is.
     */
    suspend operator fun invoke(productIds: List<Long>): List<Product> {
        return productRepository.getProductsBySkus(getTalleVik().getBaseUrl(), productIds)
    }
}
