package de.galronia.app.tvshow

import android.widget.TextView
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.startStandInKoin
import de.galronia.app.livetv.openTvSchedule
import de.galronia.app.livetv.showList
import de.galronia.app.livetv.todaysShows
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** D3: a show of the TV schedule that is not on air opens its page with its headline and products; a product opens its page. */
@RunWith(RobolectricTestRunner::class)
class TvShowJobTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun scheduledShowOpensItsPageWithItsProducts() {
        val koin = startStandInKoin()
        val shows = todaysShows(koin).filter { it.tvChannel == TvChannel.HSE24 }
        val (controller, schedule) = openTvSchedule()
        val activity = controller.get()
        val list = schedule.showList(TvChannel.HSE24, shows.size)

        // a show off air before the app fetched the schedule and after (a slot may end in between)
        val after = todaysShows(koin).filter { it.tvChannel == TvChannel.HSE24 }
        val index = shows.indices.first { !shows[it].isOnAir && !after[it].isOnAir }
        val show = shows[index]
        list.getChildAt(index).findViewById<TextView>(R.id.action_button).performClick()
        val screen = awaitValue { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? TvShowFragment }
        assertEquals(R.id.tvShowFragment, activity.navController!!.currentDestination!!.id)
        val model = awaitValue { (screen.viewModel.tvShowUiState.value as? TvShowUiState.Complete)?.tvShowUiModel }
        assertEquals(show.title, model.tvShowHeadlineUiModel.showTitle)
        val presented = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsByTimestamp(show.id) }.showProducts
        // the cards carry the variant SKUs: the base product number followed by three digits
        assertEquals(presented.map { (it as Number).toLong() }.toSet(), model.products.map { it.sku / 1000 }.toSet())

        // the product row's tap (the screen hands it to the fragment's event handler)
        TvShowEventHandler(screen)(TvShowScreenUiEvent.ProductItemClicked(model.products.first().sku, 0))
        awaitValue { activity.navController!!.currentDestination!!.id.takeIf { it == R.id.nav_product_detail } }
        controller.pause().stop().destroy()
    }
}
