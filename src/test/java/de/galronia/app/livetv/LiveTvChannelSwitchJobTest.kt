/*
 * Checks that moving the Live TV pager to the extra channel updates the header, the player and the
 * schedule link together. The test first reads each channel's on-air show from the statistics
 * source and waits for the header to show the starting channel's show. It then moves the pager and
 * verifies the new title, the host last names in the subtitle, the player's stream URI, and that
 * the schedule opens on that channel.
 */
package de.galronia.app.livetv

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen.awaitEither
import de.galronia.app.Screen.awaitValue
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Live TV page switches channel: the other channel's player, on-air show and TV schedule. */
class LiveTvChannelSwitchJobTest : KoinStoppedTest() {
    @Test
    fun swipingToAnotherChannelShowsItsPlayerShowAndSchedule() {
        val koin = startStandInKoin()
        val onAir = todaysShows(koin).filter { it.isOnAir }.associateBy { it.tvChannel }
        val (controller, page) = openHomePage(HomeTabType.LiveTv.Main.position)
        val activity = controller.get()
        val view = page.requireView()
        val title = view.findViewById<TextView>(R.id.title_text)
        // awaitEither accepts the show fetched up front or a fresh fetch, so a slot ending during
        // the wait still matches.
        awaitEither(onAir.getValue(TvChannel.HSE24), { onAirShow(koin, TvChannel.HSE24) }) { it.title == title.text.toString() }

        val extra = TvChannel.channels.indexOf(TvChannel.HSE24EXTRA)
        view.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(extra, false)
        val extraShow = awaitEither(onAir.getValue(TvChannel.HSE24EXTRA), { onAirShow(koin, TvChannel.HSE24EXTRA) }) { it.title == title.text.toString() }
        val subtitle = view.findViewById<TextView>(R.id.subtitle_text).text.toString()
        assertTrue(subtitle, extraShow.hosts.all { it.lastName in subtitle })
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, here the
        // channel's index.
        val player = awaitValue { page.childFragmentManager.findFragmentByTag("f$extra") as? LiveTvPlayerFragment }
        val uri = awaitValue { player.binding2?.playerBinding?.playerView?.player?.currentMediaItem?.localConfiguration?.uri }
        assertTrue("$uri", uri.toString().endsWith("/tv/HSE24EXTRA/live.m3u8"))

        view.findViewById<TextView>(R.id.action_button).performClick()
        val schedule = awaitValue { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? TvScheduleFragment }
        // The schedule must select the channel shown on the page, not its default.
        awaitValue { schedule.viewModel.selectedChannel.takeIf { it == TvChannel.HSE24EXTRA } }
        controller.pause().stop().destroy()
        // Idling the looper after destroy lets posted teardown work run before the next test.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
