/*
 * Turns a channel's stream of on-air product identifiers into a stream of single products. Each
 * emission from the download repository, keyed by the channel name, is resolved through the
 * tracking store with the base URL from the injected TalleVik, and only the first resolved product
 * is passed on.
 */
package de.galronia.app.domain.onair

import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import de.galronia.app.domain.tvshow.model.TvChannel
import app.download.DownloadAssetRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.product.model.Product

class GetOnAirProductByTvChannelFlowUseCase(
    private val onAirProductsRepository: DownloadAssetRepository,
    private val productRepository: ProductTrackingStore,
    private val localizedBackendConfigurationRepository: TalleVik
): TalleVikProvider {

    suspend fun execute(channel: TvChannel): Flow<Product> {
        return onAirProductsRepository
            .getOnAirProductsFlow(channel.name)
            .mapNotNull { products ->
                productRepository.getProductsBySkus(getTalleVik().getBaseUrl(), products).firstOrNull()
            }

    }

    override fun getTalleVik(): TalleVik {
        return localizedBackendConfigurationRepository
    }
}
