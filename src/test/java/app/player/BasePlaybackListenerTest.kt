/*
 * Feeds player callbacks to an anonymous BasePlaybackListener in a fixed order and records which
 * of its four hooks fire, checking the order in which the listener turns raw state changes into
 * play, pause, resume and end.
 */
package app.player

import androidx.media3.common.Player
import app.player.listener.BasePlaybackListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasePlaybackListenerTest {

    @Test
    fun firstPlayOnceResumeOnlyAfterAPauseAndEndOnTheEndedState() {
        val calls = mutableListOf<String>()
        val listener = object : BasePlaybackListener() {
            override fun onEnded() { calls += "ended" }
            override fun onPaused() { calls += "paused" }
            override fun onResumed() { calls += "resumed" }
            override fun onFirstPlay() { calls += "first" }
        }

        listener.onPlayWhenReadyChanged(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        // The first time playback starts, onFirstPlay fires instead of onResumed.
        listener.onIsPlayingChanged(true)
        listener.onIsPlayingChanged(false)
        // Losing isPlaying and then playWhenReady yields a single onPaused.
        listener.onPlayWhenReadyChanged(false, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        listener.onPlayWhenReadyChanged(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        listener.onIsPlayingChanged(true)
        // Buffering before the end fires no hook, and STATE_ENDED reaches onEnded.
        listener.onPlaybackStateChanged(Player.STATE_BUFFERING)
        listener.onPlaybackStateChanged(Player.STATE_ENDED)

        assertEquals(listOf("first", "paused", "resumed", "ended"), calls)
    }
}
