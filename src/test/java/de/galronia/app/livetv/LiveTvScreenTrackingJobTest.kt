/*
 * Replaces the tracking repository with a recording fake through an extra Koin module and opens
 * the Live TV page. The test polls the recorded trackScreen calls until a LiveTv screen for the
 * starting channel appears, then does the same for the channel the pager is moved to.
 */
package de.galronia.app.livetv

import androidx.viewpager2.widget.ViewPager2
import app.tracking2.ScreenTrackingInfo
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/** The Live TV page tracks the screen of the channel it shows, and again of the channel swiped to. */
class LiveTvScreenTrackingJobTest : KoinStoppedTest() {
    @Test
    fun theShownChannelsLiveTvScreenIsTracked() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        startStandInKoin(module { single { tracking.instance } })
        // The arguments of each recorded call are expected to hold exactly one ScreenTrackingInfo;
        // single() throws otherwise.
        fun screens() = tracking.called("trackScreen").map { (it.second.single() as ScreenTrackingInfo).screen }
        val (controller, page) = openHomePage(HomeTabType.LiveTv.Main.position)
        awaitValue { screens().takeIf { Screen.LiveTv(TvChannel.HSE24) in it } }

        page.requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(TvChannel.channels.indexOf(TvChannel.HSE24EXTRA), false)
        awaitValue { screens().takeIf { Screen.LiveTv(TvChannel.HSE24EXTRA) in it } }
        controller.pause().stop().destroy()
    }
}
