/*
 * Turns the IVS player's callbacks into PlayerEvent values for the callback that attach()
 * supplies. It also drives part of the manager's playback through the state it shares. On PLAYING
 * it applies and clears the manager's pending seek. On ENDED it loads the next queued URL, and it
 * reports Ended only when no URL is left. Errors are converted field by field into the corelib
 * exception type.
 */
package app.player

import android.net.Uri
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.ErrorType
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.ixbefen.corelib.player.model.PlayerErrorType
import com.ixbefen.corelib.player.model.PlayerEvent
import logging.Logger2
import java.nio.ByteBuffer

class PlayerListener(val listener: (PlayerEvent) -> Unit,
                     val manager : PlaybackManagerImpl) : Player.Listener() {
    override fun onAnalyticsEvent(name: String, data: String) {
        listener.invoke(PlayerEvent.Analytics)
    }

    override fun onCue(cue: Cue) {
        listener.invoke(PlayerEvent.Cue)
    }

    override fun onDurationChanged(duration: Long) {
        listener.invoke(PlayerEvent.DurationChanged)
    }

    override fun onError(exception: PlayerException) {
        Logger2.errorLogger.log("player exception $exception")
        with(exception) {
            val message = this.message
            val source = this.source
            val type = when (errorType) {
                ErrorType.ERROR_NOT_AVAILABLE -> PlayerErrorType.ERROR_NOT_AVAILABLE
                ErrorType.OK -> PlayerErrorType.OK
                ErrorType.ERROR -> PlayerErrorType.ERROR
                ErrorType.ERROR_NOT_SUPPORTED -> PlayerErrorType.ERROR_NOT_SUPPORTED
                ErrorType.ERROR_NO_SOURCE -> PlayerErrorType.ERROR_NO_SOURCE
                ErrorType.ERROR_INVALID_DATA -> PlayerErrorType.ERROR_INVALID_DATA
                ErrorType.ERROR_INVALID_STATE -> PlayerErrorType.ERROR_INVALID_STATE
                ErrorType.ERROR_INVALID_PARAMETER -> PlayerErrorType.ERROR_INVALID_PARAMETER
                ErrorType.ERROR_TIMEOUT -> PlayerErrorType.ERROR_TIMEOUT
                ErrorType.ERROR_NETWORK -> PlayerErrorType.ERROR_NETWORK
                ErrorType.ERROR_NETWORK_IO -> PlayerErrorType.ERROR_NETWORK_IO
                ErrorType.ERROR_AUTHORIZATION -> PlayerErrorType.ERROR_AUTHORIZATION
                else -> PlayerErrorType.UNKNOWN
            }
            val code = this.code
            listener.invoke(
                    PlayerEvent.Error(com.ixbefen.corelib.player.model.PlayerException(
                            message, source, type, code))
            )
        }
    }

    override fun onMetadata(type: String, data: ByteBuffer) {
        // The metadata type string is dropped; only the buffer is passed on.
        listener.invoke(PlayerEvent.Metadata(data))
    }

    override fun onQualityChanged(quality: Quality) {
        listener.invoke(PlayerEvent.QualityChanged)
    }

    override fun onRebuffering() {
        listener.invoke(PlayerEvent.Rebuffering)
    }

    override fun onSeekCompleted(position: Long) {
        // The callback's position is ignored in favour of the manager's show-wide info, and no
        // event is sent while no URL is current.
        val mediaInfo = manager.getCurrentMediaInfo()
        if (mediaInfo != null) {
            listener.invoke(PlayerEvent.SeekCompleted(mediaInfo))
        }
    }

    override fun onStateChanged(state: Player.State) {
        when (state) {
            Player.State.BUFFERING -> listener.invoke(PlayerEvent.Buffering)
            Player.State.READY -> listener.invoke(PlayerEvent.Ready)
            Player.State.IDLE -> listener.invoke(PlayerEvent.Idle)
            Player.State.PLAYING -> {
                // apply a pending seek once the requested recording is playing
                with(manager) {
                    pendingNavigation?.let { warpTo ->
                        val navigatedTo = warpTo.takeIf {
                            // The seek only happens when the playing URL is the target and its
                            // position is non-zero. The pending value is cleared either way, so it
                            // applies at most once.
                            it.recording == currentUrl.toString() && it.positionInMilliseconds != 0L }
                        navigatedTo?.let { player?.seekTo(it.positionInMilliseconds) }
                        pendingNavigation = null
                    }
                }

                listener.invoke(PlayerEvent.Playing)
            }
            Player.State.ENDED -> {
                // continue with the next queued recording, otherwise report the end
                manager.pendingUrls?.poll()?.let {
                    manager.currentUrl = it
                    manager.player?.load(Uri.parse(it))

                }
                ?: listener.invoke(PlayerEvent.Ended)
            }
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        listener.invoke(PlayerEvent.VideoSizeChanged)
    }
}
