package de.galronia.app.zenvivel.player

import android.content.pm.ActivityInfo
import de.galronia.app.Screen
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerEventHandler
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import player.BaseShowPlayerActivity

/** A recorded show's tap on Home's Stream page opens the show player, which plays it (a view in the show's statistics) and shows its title and products. */
class ShowPlayerJobTest : StreamPagePlayerTest() {
    @Test
    fun showTapOnTheStreamPageOpensThePlayerWithTheShow() {
        val views = { id: String -> stubs.backend.BackendStandIn.shared().shop.statsOf(id)[1] }
        val viewsBefore = views("sh-3")
        val (controller, show, started) = tapStreamPageShow(pick = firstRecordedShow)
        assertEquals(RecordedShowPlayerActivity::class.java.name, started.component!!.className)
        @Suppress("DEPRECATION")
        val parameter = started.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")!!
        assertEquals(show.id, parameter.id)

        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { Screen.visibleText(root).contains(show.profile.showTitle) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(show.profile.showTitle))
        // Played, the show counts a view in the shop's stream statistics (hbs/views).
        Screen.await(60_000) { views(show.id) > viewsBefore }
        assertEquals(viewsBefore + 1, views(show.id))
        // The show's product from the stand-in, behind the products button.
        Screen.await(60_000) { Screen.visibleText(root).contains("Produkte (1)") }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains("Produkte (1)"))
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    /** A recorded show plays through the app's PlaybackManagerImpl: its chat replays from the start, and a seek moves the player and the chat, which play on from there. */
    @Test
    fun seekInARecordedShowMovesThePlayerWhichPlaysOnFromThere() {
        val (controller, _, started) = tapStreamPageShow(pick = firstRecordedShow)
        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val activity = player.get()
        val root = activity.window.decorView
        // Playing, its chat replays from the start: the reaction two seconds in.
        Screen.await(60_000) { activity.showPlayerViewModel.uiState.value == PlayerUiState.Playing && "\uD83D\uDC4F" in Screen.visibleText(root) }

        val seekedAt = System.currentTimeMillis()
        RecordedShowPlayerEventHandler(activity).invoke(StreamShowPlayerUiEvent.SeekPositionChanged(595f))
        val position = { activity.showPlayerViewModel.playerManager.getCurrentMediaInfo()!!.relativePositionInSeconds }
        assertEquals(595L, position())
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(600L, position())
        // The chat replays from there too: the streamer's line at 600 s shows at its time, five seconds after the seek.
        val line = "Im Moment nur in Grau."
        Screen.await(20_000) { line in Screen.visibleText(root) }
        assertTrue(Screen.visibleText(root).toString(), line in Screen.visibleText(root))
        assertTrue(System.currentTimeMillis() - seekedAt >= 4_000)
        // Back before the line: the chat starts afresh there, and the line shows again at its time.
        val seekedBackAt = System.currentTimeMillis()
        RecordedShowPlayerEventHandler(activity).invoke(StreamShowPlayerUiEvent.SeekPositionChanged(595f))
        Screen.await(20_000) { line !in Screen.visibleText(root) }
        Screen.await(20_000) { line in Screen.visibleText(root) }
        assertTrue(Screen.visibleText(root).toString(), line in Screen.visibleText(root))
        assertTrue(System.currentTimeMillis() - seekedBackAt >= 4_000)
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    /** Another show asked for while a player is open replaces it: the one player instance (its launch mode) takes the new intent and closes, and the main screen opens the other show. */
    @Test
    fun anotherShowAskedForWhileAPlayerIsOpenReplacesIt() {
        val (controller, _, started) = tapStreamPageShow(pick = liveShow)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, player.get().packageManager.getActivityInfo(player.get().componentName, 0).launchMode)
        val other = StreamShowNavigationParameter("sh-2", "", "Mara Beauty", StreamType.UPCOMING)
        // What the system does with a player's start while one runs, given that launch mode.
        player.newIntent(BaseShowPlayerActivity.createIntent(controller.get(), other, null))
        assertTrue(player.get().isFinishing)
        Screen.awaitValue { generateSequence { shadowOf(controller.get()).nextStartedActivity }
            .firstOrNull { it.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra") == other } }
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    /** After an upcoming show's player (it counts down), the live show's player plays the live show: each player has its own show-flow provider. */
    @Test
    fun livePlayerAfterAnUpcomingShowsPlayerPlaysTheLiveShow() {
        val crashes = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        val (controller, show, started) = tapStreamPageShow(pick = liveShow)
        val upcoming = StreamShowNavigationParameter("sh-2", "", "Mara Beauty", StreamType.UPCOMING)
        val first = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, BaseShowPlayerActivity.createIntent(controller.get(), upcoming, null)).setup()
        Screen.await(60_000) { Screen.visibleText(first.get().window.decorView).any(Regex("2 h \\d+ min \\d+ s")::matches) }
        first.pause().stop().destroy()
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { crashes.isNotEmpty() || player.get().showPlayerViewModel.uiState.value == PlayerUiState.Playing && show.profile.showTitle in Screen.visibleText(root) }
        assertTrue(crashes.joinToString { it.stackTraceToString() }, crashes.isEmpty())
        assertTrue(Screen.visibleText(root).toString(), show.profile.showTitle in Screen.visibleText(root))
        assertEquals(PlayerUiState.Playing, player.get().showPlayerViewModel.uiState.value)
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    /** A show of the other kind opened while a player runs (another player class, so no new intent) replaces it too: the new player's start closes the older one. */
    @Test
    fun aShowOfTheOtherKindOpenedWhileAPlayerRunsReplacesIt() {
        val (controller, _, started) = tapStreamPageShow(pick = firstRecordedShow)
        val recorded = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val live = StreamShowNavigationParameter("sh-1", "", "", StreamType.LIVE)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, BaseShowPlayerActivity.createIntent(controller.get(), live, null)).setup()
        Screen.await(10_000) { recorded.get().isFinishing }
        assertTrue(recorded.get().isFinishing)
        assertFalse(player.get().isFinishing)
        player.pause().stop().destroy()
        recorded.pause().stop().destroy()
        controller.pause().stop().destroy()
    }
}
