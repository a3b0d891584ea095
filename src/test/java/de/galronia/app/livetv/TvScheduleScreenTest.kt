package de.galronia.app.livetv

import android.view.View
import android.widget.TextView
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.startStandInKoin
import de.galronia.app.Screen.awaitValue
import de.galronia.app.search.model.SearchOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Live TV page's "TV schedule" opens the schedule, which lists the channel's shows of the day (another day's too); the live one opens live TV. */
class TvScheduleScreenTest : KoinStoppedTest() {
    @Test
    fun liveTvPageOpensTheDaysScheduleAndItsLiveShowOpensLiveTv() {
        val koin = startStandInKoin()
        val shows = todaysShows(koin).filter { it.tvChannel == TvChannel.HSE24 }

        val (controller, schedule) = openTvSchedule()
        val activity = controller.get()
        val list = schedule.showList(TvChannel.HSE24, shows.size)
        // Rows bind on the next frame; bind the laid-out ones now.
        (0 until list.childCount).forEach { (list.getChildViewHolder(list.getChildAt(it)) as app.ui.holder.BindingViewHolder<*>).binding.executePendingBindings() }
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_text).text.toString() }
        assertEquals(shows.map { it.title }, titles)

        // the row the app marks live: the show on air before it fetched the schedule or after (a slot may end in between)
        val live = schedule.viewModel.showsByChannel.getValue(TvChannel.HSE24).shows.value!!.indexOfFirst { it.isLive.get() }
        assertTrue("$live", live == shows.indexOfFirst { it.isOnAir } || live == todaysShows(koin).filter { it.tvChannel == TvChannel.HSE24 }.indexOfFirst { it.isOnAir })
        list.getChildAt(live).findViewById<TextView>(R.id.action_button).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.liveTvFragment, activity.navController!!.currentDestination!!.id)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The next day's rows are rebound to that day's shows: none is on air, so no row keeps today's LIVE label. */
    @Test
    fun theNextDaysRowsShowThatDaysShows() {
        val koin = startStandInKoin()
        val (controller, schedule) = openTvSchedule()
        val list = schedule.showList(TvChannel.HSE24, todaysShows(koin).count { it.tvChannel == TvChannel.HSE24 })
        val adapter = list.adapter as app.view.adapter.TvShowAdapter
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
            .onEach { (list.getChildViewHolder(it) as app.ui.holder.BindingViewHolder<*>).binding.executePendingBindings() }
        fun View.live() = findViewById<TextView>(R.id.live_text).visibility == View.VISIBLE
        assertEquals(1, rows().count { it.live() })
        val today = adapter.items.first().item.id
        schedule.requireView().findViewById<View>(R.id.button_next_day).performClick()
        val next = awaitValue { adapter.items.takeIf { it.first().item.id != today } }
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val shown = rows()
        assertEquals(next.map { it.item.title }, shown.map { it.findViewById<TextView>(R.id.title_text).text.toString() })
        assertTrue(shown.none { it.live() })
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The schedule's toolbar (the action bar while it is shown) carries the search, which opens the suggestions; Back leads to the schedule. */
    @Test
    fun theSchedulesSearchOpensTheSuggestions() {
        startStandInKoin()
        val (controller, schedule) = openTvSchedule()
        val search = awaitValue { schedule.getToolbar()!!.menu.findItem(R.id.action_search_normal) }
        schedule.getToolbar()!!.menu.performIdentifierAction(search.itemId, 0)
        val entry = awaitValue { controller.get().navController!!.currentBackStackEntry!!.takeIf { it.destination.id == R.id.searchSuggestionFragment } }
        assertEquals(SearchOrigin.TV_SCHEDULE, entry.arguments!!.get("searchOrigin"))
        // Back leads to the schedule again, its rows reattached.
        controller.get().onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.tvProgramFragment, controller.get().navController!!.currentDestination!!.id)
        controller.pause().stop().destroy()
    }
}
