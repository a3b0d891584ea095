package app.zenvivel.statistics

import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.domain.tvshow.model.TvUrlObjects
import java.util.Date

/**
 * The TV shows of the live TV channels (the TV use cases' tvShowRepository).
 */
interface StreamStatisticsDataSource {
    /**
     * timestampSeconds counts seconds.
     */
    suspend fun fetchStatisticsByTimestamp(timestampSeconds: Long): TvShow.WithVideoInformation
    suspend fun fetchStatisticsBetweenDates(from: Date, to: Date): List<TvShow.WithProductsDisplayedCount>
    suspend fun fetchStatisticsByShowId(showId: String): TvUrlObjects
}
