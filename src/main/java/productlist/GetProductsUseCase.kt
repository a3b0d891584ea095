package productlist

import app.tracking.product2.ProductTrackingStore
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.domain.product.model.Product

/** The products of a sku list in the selected shop country (used by the show player's products manager). */
class GetProductsUseCase(
    private val productRepository: ProductTrackingStore,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
) {
    suspend fun execute(parameters: List<Long>): List<Product> =
        productRepository.getProductsBySkus(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode(), parameters)
}
