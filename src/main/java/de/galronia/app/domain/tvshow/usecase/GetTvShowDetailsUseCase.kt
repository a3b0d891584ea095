/*
 * Loads one show's details together with a product tracking reference. The show is fetched from
 * the statistics source by the given id. Its product entries are then converted to Long SKUs and
 * looked up with the base URL from the TalleVik it exposes through TalleVikProvider, and the
 * result is the pair of show and reference.
 */
package de.galronia.app.domain.tvshow.usecase

import de.galronia.app.domain.tvshow.model.TvShow
import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import app.zenvivel.statistics.StreamStatisticsDataSource
import app.tracking.product2.ProductTrackingStore

class GetTvShowDetailsUseCase(
    private val localizedBackendConfigurationRepository: TalleVik,
    private val tvShowRepository: StreamStatisticsDataSource,
    private val productRepository: ProductTrackingStore,
) : TalleVikProvider {

    override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository

    suspend fun execute(tvShowId: Long) =
        runCatching {
            val tvShow: TvShow.WithVideoInformation = tvShowRepository.fetchStatisticsByTimestamp(tvShowId)
            // The products are loaded with the image base, and the returned reference is
            // paired with the show.
            val trackingReference =
                productRepository.getProductsBySkus(getTalleVik().getBaseUrl(), tvShow.showProducts.map { (it as Number).toLong() })
            Pair(first = tvShow, second = trackingReference)
        }.getOrThrow()
}
