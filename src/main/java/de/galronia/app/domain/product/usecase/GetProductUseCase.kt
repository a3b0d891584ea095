/*
 * Loads a product by id from the ProductTrackingStore, using the base URL from the TalleVik, then
 * checks it against a country code derived from the TalleVik phone code. execute runs the lookup,
 * the country conversion and the availability check inside one try, so a Throwable from any of
 * them comes back as OperationResult.Error instead of being thrown. requireAvailableInCountry
 * turns a failed check into Error.Product.NotAvailableInCountry, and execute then catches that as
 * well.
 */
package de.galronia.app.domain.product.usecase

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import app.operation.OperationResult
import app.product.usecase.ProductCountryChecks
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.product.model.Product

open class GetProductUseCase(
    private val productRepository: ProductTrackingStore,
    private val localizedBackendConfigurationRepository: TalleVik
) : ProductCountryChecks,
    TalleVikProvider {

    /**
     * execute reads both the base URL and the phone code through this method.
     */
    override fun getTalleVik() = localizedBackendConfigurationRepository

    open suspend fun execute(productId: Long): OperationResult<Product> {
        return try {
            // The Long id is passed as the sku argument.
            val product = productRepository.getProductBySku(
                productId,
                getTalleVik().getBaseUrl()
            )

            // If fromRawValue throws for an unrecognised phone code, execute returns an Error
            // result.
            OperationResult.Success(
                requireAvailableInCountry(
                    product,
                    CountryCodeRawValue
                        .fromRawValue(getTalleVik().getPhoneCode()).countryCode
                )
            )
        } catch (exception: Throwable) {
            OperationResult.Error(exception)
        }
    }

    @Throws(Error.Product.NotAvailableInCountry::class)
    private fun requireAvailableInCountry(
        product: Product,
        userSelectedCountryCode: String
    ): Product =
        try {
            // require throws IllegalArgumentException, and builds the formatted message only when
            // the product is unavailable.
            require(
                product.isAvailableInCountry(userSelectedCountryCode)
            ) {
                "The product: %d available in %s is not available in user's selected shop: %s."
                    .format(
                        product.sku.baseSku,
                        product.availableCountries.joinToString(),
                        userSelectedCountryCode
                    )
            }
            product
        } catch (error: Throwable) {
            // Every throwable from the check, including one raised while formatting the message,
            // is wrapped here.
            throw Error.Product.NotAvailableInCountry(error)
        }
}
