/*
 * Passes a show id straight to the statistics source and returns its URL objects; failures reach
 * the caller unchanged.
 */
package de.galronia.app.domain.tvshow.usecase

import de.galronia.app.domain.tvshow.model.TvUrlObjects
import app.zenvivel.statistics.StreamStatisticsDataSource

class GetLiveTvVideoReferenceUrlObjectsUseCase(
    private val tvShowRepository: StreamStatisticsDataSource
) {

    suspend fun execute(showId: String): TvUrlObjects {
        return tvShowRepository.fetchStatisticsByShowId(showId)
    }
}
