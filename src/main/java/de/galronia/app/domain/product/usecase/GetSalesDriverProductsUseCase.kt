package de.galronia.app.domain.product.usecase

import backendconfig.LocalizedBackendAvailability
import backendconfig.LocalizedBackendConfigurationRepository
import app.product.usecase.ProductCountryChecks
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.product.model.Product

/** Retrieves sales driver products available in the current country.
 *
 * Loads the products for the current country code and returns only
 * products that can be sold in the current market.
 **/
class GetSalesDriverProductsUseCase(
    private val productRepository: ProductTrackingStore,
    localizedBackendConfigurationRepository: LocalizedBackendConfigurationRepository,
) : ProductCountryChecks, LocalizedBackendAvailability {
    /**
     * This is the interface's configuration, backed directly by the injected repository.
     */
    override val localizedBackendConfiguration = localizedBackendConfigurationRepository

    /**
     * There is no dispatcher switch and no runCatching, so exceptions reach the caller.
     */
    suspend fun execute(): List<Product> =
        productRepository.getSalesDrivers(localizedBackendConfiguration.getBaseUrl())
            .filter {
                // The country code is derived from phoneCode again on every filtered product.
                it.isAvailableInCountry(
                    CountryCodeRawValue.fromRawValue(localizedBackendConfiguration.getPhoneCode()).countryCode
                )
            }
}
