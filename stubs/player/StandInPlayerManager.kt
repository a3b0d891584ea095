package stubs.player

import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import com.ixbefen.corelib.player.manager.PlayerManager
import com.ixbefen.corelib.player.model.PlayerCurrentMediaInfo
import com.ixbefen.corelib.player.model.PlayerEvent
import com.ixbefen.corelib.player.model.PlayerRecording
import com.ixbefen.corelib.player.model.PlayerRecordingNavigationInfo

/**
 * Stand-in for the show player's video renderer (the IVS player behind PlaybackManagerImpl needs
 * its native library, which a JVM has not): a blank view in the container, the recordings' first
 * url "played" from the start, play/pause/seek reported to the listener as the real player does.
 */
class StandInPlayerManager : PlayerManager {
    private var listener: ((PlayerEvent) -> Unit)? = null
    private var recordings: List<PlayerRecording> = emptyList()
    private var url: String? = null
    private var positionSeconds = 0L

    override val isLoading: Boolean get() = false
    override val hasPlaybackUrl: Boolean get() = url != null

    override fun attach(playerContainer: ViewManager, listener: (PlayerEvent) -> Unit) {
        this.listener = listener
        (playerContainer as? ViewGroup)?.let { it.addView(View(it.context), ViewGroup.LayoutParams(-1, -1)) }
    }

    override fun loadRecordings(recordings: List<PlayerRecording>, navigationInfo: PlayerRecordingNavigationInfo?) {
        this.recordings = recordings
        loadUrl(navigationInfo?.recording ?: recordings.firstOrNull()?.playbackUrl ?: return)
    }

    override fun loadUrl(playbackUrl: String) {
        url = playbackUrl
        listener?.invoke(PlayerEvent.Playing)
    }

    override fun getCurrentMediaInfo(): PlayerCurrentMediaInfo? = url?.let {
        PlayerCurrentMediaInfo(it, positionSeconds * 1000, 0, positionSeconds, recordings.sumOf { r -> r.duration.toLong() })
    }

    override fun pause() { listener?.invoke(PlayerEvent.Idle) }
    override fun play() { listener?.invoke(PlayerEvent.Playing) }
    override fun release() { listener = null }
    override fun seekTo(positionInSeconds: Long) { positionSeconds = positionInSeconds }
}
