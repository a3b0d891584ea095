package de.galronia.app.tvshow

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.ui.PlayerView
import app.zenvivel.statistics.StreamStatisticsDataSource
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.Screen.visibleText
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.startStandInKoin
import de.galronia.app.livetv.openTvSchedule
import de.galronia.app.livetv.showList
import de.galronia.app.livetv.todaysShows
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.tvshow.model.TvShowUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import app.video.tracking.VideoPlaybackAction
import videotracking.VideoTrackerDelegate
import org.robolectric.annotation.Config

/** A show of the TV schedule that is not on air opens its page with its headline and products; a product opens its page. */
class TvShowJobTest : KoinStoppedTest() {
    @Test @Config(qualifiers = "h1200dp") // tall enough for the products below the replay
    fun scheduledShowOpensItsPageWithItsProducts() {
        val koin = startStandInKoin()
        val tracked = java.util.concurrent.CopyOnWriteArrayList<Pair<VideoPlaybackAction, Long?>>()
        koin.loadModules(listOf(module {
            factory<VideoTrackerDelegate> {
                object : VideoTrackerDelegate {
                    override fun trackVideoEvent(scope: kotlinx.coroutines.CoroutineScope, videoTrackingEventType: VideoPlaybackAction, startTime: Long,
                        endTime: Long, duration: Long?, showId: Long?, showTitle: String?, isFinished: Boolean) { tracked += videoTrackingEventType to showId }
                }
            }
        }), allowOverride = true)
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

        // the slot whose hour's recording is out (the stand-in's: over, within a day): this one, else the same slot yesterday
        // (its id holds its date); the replay plays in the page; its pause reaches the fragment's event handler, which tracks it
        val over = show.startDate.time + 3_600_000 <= System.currentTimeMillis()
        val page = if (over) screen else {
            val yesterday = java.time.LocalDate.of((show.id / 1_000_000).toInt(), ((show.id / 10_000) % 100).toInt(), ((show.id / 100) % 100).toInt()).minusDays(1)
            activity.navController!!.navigate(R.id.tvShowFragment, androidx.core.os.bundleOf("tvChannel" to TvChannel.HSE24, "title" to show.title,
                "tvShowId" to yesterday.year * 1_000_000L + yesterday.monthValue * 10_000L + yesterday.dayOfMonth * 100L + show.id % 100,
                "tvShowStartDateMillis" to show.startDate.time - 86_400_000, "mediaSource" to PlayerMediaSource.HLS))
            awaitValue { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? TvShowFragment)?.takeIf { it !== screen } }
        }
        val video = awaitValue { (page.viewModel.tvShowUiState.value as? TvShowUiState.Complete)?.tvShowUiModel?.video }
        // Robolectric never draws: the page is measured (so the grid composes its items) before its views are read
        val player = awaitValue { visibleText(activity.window.decorView); playerViews(activity.window.decorView).mapNotNull { it.player }
            .firstOrNull { it.playWhenReady && it.currentMediaItem?.localConfiguration?.uri.toString() == video.sourceUrl } }
        player.pause()
        assertEquals(video.id, awaitValue { tracked.firstOrNull { it.first == VideoPlaybackAction.Pause } }.second)

        // a product card's tap (its row's click action) opens the product's page
        visibleText(activity.window.decorView)
        de.galronia.app.dynamiccontent.clickText(activity.window.decorView, (page.viewModel.tvShowUiState.value as TvShowUiState.Complete).tvShowUiModel.products.first().name)
        awaitValue { activity.navController!!.currentDestination!!.id.takeIf { it == R.id.nav_product_detail } }
        controller.pause().stop().destroy()
    }

    private fun playerViews(view: View): List<PlayerView> = (view as? PlayerView)?.let(::listOf)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { playerViews(group.getChildAt(it)) } }.orEmpty()
}
