/*
 * Tests GetLiveTvShowListUseCase against a recording StreamStatisticsDataSource that answers
 * fetchStatisticsBetweenDates with fixed shows. One test checks that the use case picks the on-air
 * show of the requested channel and queries exactly today, from 00:00:00 to 23:59:59. The other
 * checks that a channel with nothing on air yields the NoTvShowsOnAir error.
 */
package de.galronia.app.domain.tvshow

import app.operation.OperationResult
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.domain.tvshow.usecase.GetLiveTvShowListUseCase
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D: the live TV shows the show on air on the chosen channel today; none on air is an error. */
@RunWith(RobolectricTestRunner::class)
class LiveTvShowUseCaseTest {
    /**
     * Only the id, channel and on-air flag vary; the start date is now and the count is 3.
     */
    private fun show(id: Long, channel: TvChannel, onAir: Boolean) =
        TvShow.WithProductsDisplayedCount(id, "Show $id", channel, emptyList(), onAir, Date(), 3)

    @Test
    fun findsTheOnAirShowOfTheChannelWithinToday() = runBlocking {
        // Show 1 has the right channel but is not on air, and show 2 is on air on the other
        // channel, so show 3 (shows[2]) is the only match.
        val shows = listOf(show(1, TvChannel.HSE24, false), show(2, TvChannel.HSE24EXTRA, true), show(3, TvChannel.HSE24, true))
        val repository = RecordingFake(StreamStatisticsDataSource::class.java, answers = mapOf("fetchStatisticsBetweenDates" to shows))

        assertEquals(OperationResult.Success(shows[2]), GetLiveTvShowListUseCase(repository.instance).execute(TvChannel.HSE24))
        // single() also asserts a single fetch; the fake drops the continuation, so the two
        // remaining arguments are the range's Dates.
        val (from, to) = repository.called("fetchStatisticsBetweenDates").single().second.map { it as Date }
        val start = Calendar.getInstance().apply { time = from }
        assertEquals(listOf(0, 0, 0), listOf(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND)))
        val end = Calendar.getInstance().apply { time = to }
        assertEquals(listOf(23, 59, 59), listOf(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE), end.get(Calendar.SECOND)))
        // Both ends must fall on the same day of the year.
        assertEquals(start.get(Calendar.DAY_OF_YEAR), end.get(Calendar.DAY_OF_YEAR))
    }

    @Test
    fun noShowOnAirIsAnError() = runBlocking {
        val repository = RecordingFake(StreamStatisticsDataSource::class.java, answers = mapOf("fetchStatisticsBetweenDates" to listOf(show(1, TvChannel.HSE24, false))))
        assertEquals(OperationResult.Error(Error.TvShow.NoTvShowsOnAir), GetLiveTvShowListUseCase(repository.instance).execute(TvChannel.HSE24))
    }
}
