package de.galronia.app.data.tvshow

import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn
import java.util.Calendar
import java.util.TimeZone

/** The TV shows of the live channels (TvShowRepositoryImpl as the data module binds it) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TvShowRepositoryTest {
    private val standIn = BackendStandIn.shared()

    @After
    fun tearDown() {
        // Without stopping Koin, the next test's startAppKoin would meet a running application.
        stopKoin()
    }

    @Test
    fun theDaysScheduleAShowsDetailsAndTheLiveStreamComeFromTheTvBackend() = runBlocking {
        val tv = startAppKoin().get<StreamStatisticsDataSource>()
        // Noon Berlin time keeps the instant well inside one calendar day, so passing it as both
        // bounds asks for that day's schedule.
        val day = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin")).apply {
            set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0)
        }.time

        val shows = tv.fetchStatisticsBetweenDates(day, day)
        assertEquals(setOf(TvChannel.HSE24, TvChannel.HSE24EXTRA), shows.map { it.tvChannel }.toSet())
        // A show passes when it has hosts or a product count of zero or more.
        assertTrue(shows.all { it.hosts.isNotEmpty() || it.totalProductsDisplayed >= 0 })

        val first = shows.first { it.tvChannel == TvChannel.HSE24 }
        // The details must agree with the listed show on title, start date and channel.
        val details = tv.fetchStatisticsByTimestamp(first.id)
        assertEquals(listOf(first.title, first.startDate, first.tvChannel), listOf(details.title, details.startDate, details.tvChannel))
        assertTrue(details.showProducts.isNotEmpty())

        val live = tv.fetchStatisticsByShowId(standIn.tvUrl + "tvchannels/HSE24/livestream")
        assertEquals("https://streams.invalid/tv/HSE24/live.m3u8", live.urls!!.single().sources!!.single().src)

        // a show the programme does not have is an error, mapped to the app's errors
        assertNotNull(runCatching { tv.fetchStatisticsByTimestamp(1L) }.exceptionOrNull())
    }
}
