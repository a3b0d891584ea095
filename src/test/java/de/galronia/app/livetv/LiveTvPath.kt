package de.galronia.app.livetv

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Calendar

/** The stand-in's shows of today on every channel, as the app's statistics source fetches them (again if a midnight passed meanwhile: the stand-in reads its own clock). */
internal fun todaysShows(koin: Koin): List<TvShow.WithProductsDisplayedCount> {
    while (true) LocalDate.now().let { day ->
        val today = Calendar.getInstance().time
        val shows = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsBetweenDates(today, today) }
        if (LocalDate.now() == day) return shows
    }
}

/** The stand-in's show on air on [channel] now. */
internal fun onAirShow(koin: Koin, channel: TvChannel) = todaysShows(koin).single { it.isOnAir && it.tvChannel == channel }

/** Home's Live TV page (see [openHomePage]) whose "TV schedule" opens the schedule; the app and the schedule once shown. */
internal fun openTvSchedule(): Pair<ActivityController<MainActivity>, TvScheduleFragment> {
    // The schedule reads its day when made and the stand-in the live show when it loads: not across a midnight.
    val toMidnight = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).toMillis()
    if (toMidnight < 120_000) Thread.sleep(toMidnight + 1_000)
    val (controller, liveTv) = openHomePage(HomeTabType.LiveTv.Main.position)
    liveTv.requireView().findViewById<TextView>(R.id.action_button).performClick()
    return controller to awaitValue { controller.get().navHost!!.childFragmentManager.primaryNavigationFragment as? TvScheduleFragment }
}

/** The schedule's list of [channel]'s shows once it holds [count] rows, laid out (Robolectric does not lay out on its own). */
internal fun TvScheduleFragment.showList(channel: TvChannel, count: Int): RecyclerView {
    val page = awaitValue { childFragmentManager.fragments.firstOrNull { it.arguments?.get("tvChannel") == channel && it.view != null } }
    val list = page.requireView().findViewById<RecyclerView>(R.id.item_list)
    awaitValue { list.adapter?.itemCount?.takeIf { it == count } }
    list.measure(0, 0); list.layout(0, 0, 1080, 20000)
    return list
}
