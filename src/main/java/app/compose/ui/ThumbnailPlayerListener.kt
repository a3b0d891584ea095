/*
 * Writes thumbnail player states into a shared state holder. A PlaybackException sets INTERRUPTED
 * or IDLE, depending on interruptOnError, and isPlaying true sets PLAYING.
 */
package app.compose.ui

import androidx.media3.common.PlaybackException
import C2.t_2
import de.galronia.app.zenvivel.player.compose.ThumbnailVideoPlayerState
import j0.a0_2

class ThumbnailPlayerListener(
    val interruptOnError: Boolean,
    val playerState: a0_2<ThumbnailVideoPlayerState>
) : t_2.c_2 {

    override fun g(error: PlaybackException) {
        playerState.value = if (interruptOnError) {
            ThumbnailVideoPlayerState.INTERRUPTED
        } else {
            ThumbnailVideoPlayerState.IDLE
        }
    }

    /**
     * Only true changes the state; false keeps the last value, so PLAYING stays until another
     * event replaces it.
     */
    override fun h0(isPlaying: Boolean) {
        if (isPlaying) {
            playerState.value = ThumbnailVideoPlayerState.PLAYING
        }
    }
}
