package de.galronia.app.livetv

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The Live TV page switches channel: the other channel's player, on-air show and TV schedule. */
@RunWith(RobolectricTestRunner::class)
class LiveTvChannelSwitchJobTest {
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
    fun swipingToAnotherChannelShowsItsPlayerShowAndSchedule() {
        val koin = startStandInKoin()
        val today = Calendar.getInstance().time
        val onAir = runBlocking { koin.get<StreamStatisticsDataSource>().fetchStatisticsBetweenDates(today, today) }
            .filter { it.isOnAir }.associateBy { it.tvChannel }
        val (controller, page) = openHomePage(HomeTabType.LiveTv.Main.position)
        val activity = controller.get()
        val view = page.requireView()
        val title = view.findViewById<TextView>(R.id.title_text)
        await { title.text.toString().takeIf { it == onAir.getValue(TvChannel.HSE24).title } }

        val extra = TvChannel.channels.indexOf(TvChannel.HSE24EXTRA)
        view.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(extra, false)
        await { title.text.toString().takeIf { it == onAir.getValue(TvChannel.HSE24EXTRA).title } }
        val subtitle = view.findViewById<TextView>(R.id.subtitle_text).text.toString()
        assertTrue(subtitle, onAir.getValue(TvChannel.HSE24EXTRA).hosts.all { it.lastName in subtitle })
        val player = await { page.childFragmentManager.findFragmentByTag("f$extra") as? LiveTvPlayerFragment }
        val uri = await { player.binding2?.playerBinding?.playerView?.player?.currentMediaItem?.localConfiguration?.uri }
        assertTrue("$uri", uri.toString().endsWith("/tv/HSE24EXTRA/live.m3u8"))

        view.findViewById<TextView>(R.id.action_button).performClick()
        val schedule = await { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? TvScheduleFragment }
        await { schedule.viewModel.selectedChannel.takeIf { it == TvChannel.HSE24EXTRA } }
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
