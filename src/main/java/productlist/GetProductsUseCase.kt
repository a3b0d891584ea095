package productlist

import app.tallevik.TalleVik
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.product.model.Product

/** The products of a sku list, their links and images built on the selected shop's base url (used by the show player's products manager). */
class GetProductsUseCase(
    private val productRepository: ProductTrackingStore,
    private val talleVik: TalleVik,
) {
    suspend fun execute(parameters: List<Long>): List<Product> =
        productRepository.getProductsBySkus(talleVik.getBaseUrl(), parameters)
}
