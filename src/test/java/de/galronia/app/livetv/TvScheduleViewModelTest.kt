package de.galronia.app.livetv

import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.usecase.GetTvShowListByDayUseCase
import de.galronia.app.viewmodel.lifecycle.TvScheduleViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.concurrent.TimeUnit

/** The TV schedule lists the day's shows of each channel from the backend; the days end a week either side. */
class TvScheduleViewModelTest : KoinStoppedTest() {
    @Test
    fun todaysShowsOfEachChannelAndTheWeekEitherSide() {
        val koin = de.galronia.app.home.startStandInKoin()
        var viewModel: TvScheduleViewModel
        var day: LocalDate
        do { // the view model reads its day, the stand-in its live show later: taken again if a midnight passed meanwhile
            day = LocalDate.now()
            viewModel = koin.get<TvScheduleViewModel>()
            viewModel.loadTvSchedule()
            val hse24 = viewModel.showsByChannel.getValue(TvChannel.HSE24)
            // This runs up to 1000 rounds of 50 ms looper time plus 20 ms sleep, and ends early
            // once shows are set and loading has stopped.
            for (i in 0 until 1000) {
                if (hse24.shows.value != null && !hse24.isLoading.get()) break
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        } while (LocalDate.now() != day)
        val today = viewModel.selectedDate.value!!
        // The selected date serves as both start and end, giving the one day the view model shows.
        val expected = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsBetweenDates(today, today) }
        val hse24 = viewModel.showsByChannel.getValue(TvChannel.HSE24)
        assertEquals(expected.filter { it.tvChannel == TvChannel.HSE24 }.map { it.title }, hse24.shows.value!!.map { it.title.get() })
        // single() also asserts that exactly one show is marked live.
        val live = hse24.shows.value!!.single { it.isLive.get() }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_show_live_show_is_running), live.statusText.get())
        assertEquals(expected.count { it.tvChannel == TvChannel.HSE24EXTRA }, viewModel.showsByChannel.getValue(TvChannel.HSE24EXTRA).shows.value!!.size)

        // Seven steps reach the last allowed day, after which hasNextDay must be false.
        repeat(7) { viewModel.selectNextDay() }
        ShadowLooper.idleMainLooper()
        assertFalse(viewModel.hasNextDay.value)
        // An eighth call goes past the limit, and the date is still expected to sit seven days on.
        viewModel.selectNextDay()
        // seven calendar days on (a week over a daylight-saving change is 167 or 169 hours)
        fun Date.day() = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        assertEquals(today.day().plusDays(7), viewModel.selectedDate.value!!.day())
    }

    @Test
    fun aChannelWithoutShowsOnTheNextDayListsNoneOfTheDayBefore() {
        val koin = de.galronia.app.home.startStandInKoin()
        val standIn = koin.get<StreamStatisticsDataSource>()
        // The wrapper reads this on each fetch, so flipping it changes the results without
        // reloading Koin.
        var extraOffAir = false // from then on, HSE24EXTRA has no shows
        val shows = object : StreamStatisticsDataSource by standIn {
            override suspend fun fetchStatisticsBetweenDates(from: Date, to: Date) =
                standIn.fetchStatisticsBetweenDates(from, to).filter { !extraOffAir || it.tvChannel != TvChannel.HSE24EXTRA }
        }
        // allowOverride lets this factory replace the existing GetTvShowListByDayUseCase
        // definition instead of failing on the duplicate.
        koin.loadModules(listOf(module { factory { GetTvShowListByDayUseCase(shows) } }), allowOverride = true)
        val viewModel = koin.get<TvScheduleViewModel>()
        val extra = viewModel.showsByChannel.getValue(TvChannel.HSE24EXTRA)
        fun load() {
            viewModel.loadTvSchedule()
            for (i in 0 until 1000) {
                if (extra.shows.value != null && !extra.isLoading.get()) break
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        load()
        assertTrue(extra.shows.value!!.isNotEmpty())
        extraOffAir = true
        viewModel.selectNextDay()
        load()
        // The list must be empty: neither null nor the earlier day's shows.
        assertEquals(emptyList<Any>(), extra.shows.value)
    }
}
