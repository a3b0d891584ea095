package de.galronia.app.tvshow

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** D3: a show of the TV schedule that is not on air opens its page with its headline and products; a product opens its page. */
@RunWith(RobolectricTestRunner::class)
class TvShowJobTest {
    @After fun tearDown() { stopKoin() }

    private fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return checkNotNull(what()) { "condition not met within 60 s" }
    }

    @Test
    fun scheduledShowOpensItsPageWithItsProducts() {
        val koin = startStandInKoin()
        val today = Calendar.getInstance().time
        val shows = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsBetweenDates(today, today) }
            .filter { it.tvChannel == TvChannel.HSE24 }
        val (controller, liveTv) = openHomePage(HomeTabType.LiveTv.Main.position)
        val activity = controller.get()
        liveTv.requireView().findViewById<TextView>(R.id.action_button).performClick()
        val schedule = await { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? de.galronia.app.fragment.TvScheduleFragment }
        val page = await { schedule.childFragmentManager.fragments.firstOrNull { it.arguments?.get("tvChannel") == TvChannel.HSE24 && it.view != null } }
        val list = page.requireView().findViewById<RecyclerView>(R.id.item_list)
        await { list.adapter?.itemCount?.takeIf { it == shows.size } }
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)

        val index = shows.indexOfFirst { !it.isOnAir }
        val show = shows[index]
        list.getChildAt(index).findViewById<TextView>(R.id.action_button).performClick()
        val screen = await { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? TvShowFragment }
        assertEquals(R.id.tvShowFragment, activity.navController!!.currentDestination!!.id)
        val model = await { (screen.viewModel.tvShowUiState.value as? TvShowUiState.Complete)?.tvShowUiModel }
        assertEquals(show.title, model.tvShowHeadlineUiModel.showTitle)
        val presented = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsByTimestamp(show.id) }.showProducts
        // the cards carry the variant SKUs: the base product number followed by three digits
        assertEquals(presented.map { (it as Number).toLong() }.toSet(), model.products.map { it.sku / 1000 }.toSet())

        // the product row's tap (the screen hands it to the fragment's event handler)
        TvShowEventHandler(screen)(TvShowScreenUiEvent.ProductItemClicked(model.products.first().sku, 0))
        await { activity.navController!!.currentDestination!!.id.takeIf { it == R.id.nav_product_detail } }
        controller.pause().stop().destroy()
    }
}
