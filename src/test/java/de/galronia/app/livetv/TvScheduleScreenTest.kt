package de.galronia.app.livetv

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** D3: the Live TV page's "TV schedule" opens the schedule, which lists the channel's shows of the day; the live one opens live TV. */
@RunWith(RobolectricTestRunner::class)
class TvScheduleScreenTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun liveTvPageOpensTheDaysScheduleAndItsLiveShowOpensLiveTv() {
        val koin = startStandInKoin()
        val today = Calendar.getInstance().time
        val shows = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsBetweenDates(today, today) }
            .filter { it.tvChannel == TvChannel.HSE24 }

        val (controller, liveTv) = openHomePage(HomeTabType.LiveTv.Main.position)
        val activity = controller.get()
        liveTv.requireView().findViewById<TextView>(R.id.action_button).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val schedule = activity.navHost!!.childFragmentManager.primaryNavigationFragment
        assertTrue(schedule.toString(), schedule is TvScheduleFragment)
        val page = schedule!!.childFragmentManager.fragments.single { it.arguments?.get("tvChannel") == TvChannel.HSE24 }
        val list = page.requireView().findViewById<RecyclerView>(R.id.item_list)
        for (i in 0 until 1000) {
            if ((list.adapter?.itemCount ?: 0) > 0) break
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        // Rows bind on the next frame; bind the laid-out ones now.
        (0 until list.childCount).forEach { (list.getChildViewHolder(list.getChildAt(it)) as app.ui.holder.BindingViewHolder<*>).binding.executePendingBindings() }
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_text).text.toString() }
        assertEquals(shows.map { it.title }, titles)

        val live = shows.indexOfFirst { it.isOnAir }
        list.getChildAt(live).findViewById<TextView>(R.id.action_button).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(R.id.liveTvFragment, activity.navController!!.currentDestination!!.id)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
