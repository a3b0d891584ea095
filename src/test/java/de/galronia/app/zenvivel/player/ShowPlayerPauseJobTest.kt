package de.galronia.app.zenvivel.player

import de.galronia.app.Screen
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerEventHandler
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** A show player paused and played again (a tap on the picture, or back from another screen) plays on, and its heartbeats go on at the shop. */
class ShowPlayerPauseJobTest : StreamPagePlayerTest() {
    private val heartbeats = { id: String -> stubs.backend.BackendStandIn.shared().shop.statsOf(id)[0] }

    /** The show's heartbeats go on at the shop after it plays again. */
    private fun assertHeartbeatsGoOn(id: String) {
        val before = heartbeats(id)
        // The count must grow past the value taken after playback resumed, so only heartbeats sent
        // after the restart pass.
        Screen.await { heartbeats(id) > before }
        assertTrue(heartbeats(id) > before)
    }

    @Test
    fun aRecordedShowTappedToPauseAndToPlayPlaysOn() {
        val (main, show, started) = tapStreamPageShow(pick = firstRecordedShow)
        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val viewModel = player.get().showPlayerViewModel
        Screen.await { viewModel.uiState.value == PlayerUiState.Playing }
        RecordedShowPlayerEventHandler(player.get()).invoke(StreamShowPlayerUiEvent.PlaybackToggled)
        Screen.await { viewModel.uiState.value == PlayerUiState.Paused }
        RecordedShowPlayerEventHandler(player.get()).invoke(StreamShowPlayerUiEvent.PlaybackToggled)
        Screen.await { viewModel.uiState.value == PlayerUiState.Playing }
        assertHeartbeatsGoOn(show.id)
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun aLiveShowPausedBehindAnotherScreenPlaysOnWhenBack() {
        val (main, show, started) = tapStreamPageShow(pick = liveShow)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        val viewModel = player.get().showPlayerViewModel
        Screen.await { viewModel.uiState.value == PlayerUiState.Playing }
        player.pause()
        Screen.await { viewModel.uiState.value == PlayerUiState.Paused }
        player.resume()
        Screen.await { viewModel.uiState.value == PlayerUiState.Playing }
        assertHeartbeatsGoOn(show.id)
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
