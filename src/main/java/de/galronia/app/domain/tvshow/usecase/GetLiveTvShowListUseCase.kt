/*
 * Finds the show currently on air for one channel: it takes today's bounds from the current time,
 * fetches that day's statistics, keeps the on-air shows and picks the first one on the channel.
 * Each step runs in one runCatching chain, so a thrown error, including NoTvShowsOnAir or the
 * missing-channel exception, becomes OperationResult.Error instead of escaping.
 */
package de.galronia.app.domain.tvshow.usecase

import de.galronia.app.domain.error.Error
import de.galronia.app.domain.tvshow.StartEndOfDayProvider
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import app.operation.OperationResult
import app.zenvivel.statistics.StreamStatisticsDataSource
import java.util.Date

class GetLiveTvShowListUseCase(private val tvShowRepository: StreamStatisticsDataSource) :
    StartEndOfDayProvider {

    suspend fun execute(channel: TvChannel): OperationResult<TvShow.WithProductsDisplayedCount> =
        runCatching {
            val now = Date()
            val startOfDay = now.startOfDay
            val endOfDay = now.endOfDay
            Pair(startOfDay, endOfDay)
        }.mapCatching { (startOfDay, endOfDay) ->
            tvShowRepository.fetchStatisticsBetweenDates(startOfDay, endOfDay)
        }.mapCatching { allTvShows ->
            val tvShows: List<TvShow.WithProductsDisplayedCount> =
                allTvShows.filter { it.isOnAir }.ifEmpty { null }
                    ?: throw Error.TvShow.NoTvShowsOnAir
            tvShows
        }.mapCatching { tvShows ->
            findShowForChannel(tvShows, channel)
        }.mapCatching { tvShow ->
            OperationResult.Success(tvShow)
        }.getOrElse { OperationResult.Error(it) }

    companion object {
        fun findShowForChannel(
            list: List<TvShow.WithProductsDisplayedCount>,
            channel: TvChannel
        ): TvShow.WithProductsDisplayedCount {
            // Only the first match is returned, so if two on-air shows share a channel, the one
            // earlier in the list wins.
            return list
                .firstOrNull { it.tvChannel == channel }
                ?: throw IllegalArgumentException("No TV Show found for channel: $channel at current time")
        }
    }

}
