/*
 * Drives PlaybackManagerImpl as a PlayerManager. A list of recordings is played as one timeline,
 * and the media info maps an overall position to a recording and an offset. PlayerListener turns
 * player states into PlayerEvents and moves on to the next recording. A third test loads a real
 * playlist file so the duration comes from the player.
 */
package app.player

import org.robolectric.RuntimeEnvironment
import app.url.UrlParser
import android.widget.FrameLayout
import com.amazonaws.ivs.player.Player
import com.ixbefen.corelib.player.manager.PlayerManager
import com.ixbefen.corelib.player.model.PlayerEvent
import com.ixbefen.corelib.player.model.PlayerRecording
import com.ixbefen.corelib.player.model.PlayerRecordingNavigationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlaybackManagerImplTest {

    private val first = "https://media.example.org/show/part1.m3u8"
    private val second = "https://media.example.org/show/part2.m3u8"
    /**
     * Lengths of 60 and 120 give a 180-second timeline in which the second recording starts at 60.
     */
    private val recordings = listOf(
        PlayerRecording(first, 60, "2026-01-01T10:00:00Z", "2026-01-01T10:01:00Z"),
        PlayerRecording(second, 120, "2026-01-01T10:01:00Z", "2026-01-01T10:03:00Z"),
    )

    private fun manager() = PlaybackManagerImpl(UrlParser(), RuntimeEnvironment.getApplication())

    @Test
    fun recordingsPlayAsOneTimelineAndSeekingIntoTheSecondLoadsIt() {
        val manager: PlayerManager = manager()
        assertFalse(manager.hasPlaybackUrl)
        assertNull(manager.getCurrentMediaInfo())

        manager.loadRecordings(recordings, null)
        val start = manager.getCurrentMediaInfo()!!
        assertEquals(first, start.url)
        assertEquals(180L, start.showDurationInSeconds)
        assertEquals(0, start.percentageWatched)

        // 90 lies past the first recording's 60, so the second recording is chosen 30 seconds in,
        // kept as a 30_000 ms pending navigation. The relative position of 60 and the 33 percent
        // both come from the second recording's start at 60 of 180.
        manager.seekTo(90)
        val moved = manager.getCurrentMediaInfo()!!
        assertEquals(second, moved.url)
        assertEquals(60L, moved.relativePositionInSeconds)
        assertEquals(33, moved.percentageWatched)
        assertEquals(PlayerRecordingNavigationInfo(second, 30_000), (manager as PlaybackManagerImpl).pendingNavigation)
        assertFalse(manager.isLoading)
    }

    @Test
    fun endOfARecordingMovesToTheNextAndTheLastOneReportsEnded() {
        val manager = manager()
        manager.loadRecordings(recordings, null)
        val events = mutableListOf<PlayerEvent>()
        val listener = PlayerListener({ events += it }, manager)

        // ENDED on the first recording advances currentUrl to the second.
        listener.onStateChanged(Player.State.ENDED)
        assertEquals(second, manager.currentUrl)

        events.clear()
        // ENDED on the last recording has no next one, so the URL stays and Ended is the only
        // event sent.
        listener.onStateChanged(Player.State.ENDED)
        assertEquals(second, manager.currentUrl)
        assertEquals(listOf<PlayerEvent>(PlayerEvent.Ended), events)

        listener.onStateChanged(Player.State.BUFFERING)
        assertTrue(events.last() == PlayerEvent.Buffering)

        // release drops the URL, so hasPlaybackUrl is false again.
        manager.release()
        assertFalse(manager.hasPlaybackUrl)
    }

    /** A stream played by its address takes its length from the player, which counts in milliseconds. */
    @Test
    fun aStreamLoadedByUrlReportsThePlayersLengthInSeconds() {
        // A one-segment playlist of 90 seconds gives the player a fixed duration to report.
        val playlist = java.io.File.createTempFile("show", ".m3u8").apply {
            writeText("#EXTM3U\n#EXTINF:90.0,\nsegment0.ts\n#EXT-X-ENDLIST\n")
            deleteOnExit()
        }
        val manager = manager()
        manager.attach(FrameLayout(RuntimeEnvironment.getApplication())) {}
        manager.loadUrl(playlist.toURI().toString())
        // Loading runs off the test thread, so the loop polls for up to ten seconds and idles the
        // main looper so its callbacks run, until the duration is known.
        val deadline = System.currentTimeMillis() + 10_000
        while (manager.player!!.duration == 0L && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The player reports 90,000 milliseconds, which becomes 90 seconds.
        assertEquals(90L, manager.getCurrentMediaInfo()!!.showDurationInSeconds)
        manager.release()
    }
}
