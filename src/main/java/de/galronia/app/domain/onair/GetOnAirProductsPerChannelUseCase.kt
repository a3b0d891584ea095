/*
 * Fetches up to 20 on-air product identifiers for a channel and resolves them to products through
 * the tracking store, using the base URL from the injected TalleVik. The whole chain runs inside
 * runCatching, so a throw in either repository step yields OperationResult.Error, while the
 * resolved list, empty or not, yields Success.
 */
package de.galronia.app.domain.onair

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.tvshow.model.TvChannel
import app.download.DownloadAssetRepository
import app.operation.OperationResult
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.product.model.Product

class GetOnAirProductsPerChannelUseCase(
    private val onAirProductsRepository: DownloadAssetRepository,
    private val productRepository: ProductTrackingStore,
    private val localizedBackendConfigurationRepository: TalleVik,
): TalleVikProvider {

    /**
     * Unlike the single-product use case, an empty identifier list is not an error here: it is
     * passed to getProductsBySkus unchanged.
     */
    suspend fun execute(channel: TvChannel): OperationResult<List<Product>> {
        return runCatching {
            onAirProductsRepository
                .getOnAirProducts(
                    channelName = channel.name,
                    count = 20,
                )
                .let {
                    // The list returned by saveProductIds, not the fetched IDs, becomes the
                    // Success data. The image base comes from the TalleVik.
                    productRepository.getProductsBySkus(getTalleVik().getBaseUrl(), it)
                }

        }
            .mapCatching {
                // mapCatching means a throw while building Success also ends up as Error.
                OperationResult.Success(
                    data = it
                )

            }
            .getOrElse {
                OperationResult.Error(
                    error = it
                )
            }
    }

    /**
     * Hands the injected config to TalleVikProvider.
     */
    override fun getTalleVik(): TalleVik {
        return localizedBackendConfigurationRepository
    }
}
