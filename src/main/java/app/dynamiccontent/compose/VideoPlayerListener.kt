/*
 * Listener that keeps the shared video state in step with the player. C sets it to PLAYING, g sets
 * it to FAILURE for any PlaybackException, and t starts playback when it receives a playback state
 * of 3.
 */
package app.dynamiccontent.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.dynamiccontent.compose.DynamicContentVideoState

class VideoPlayerListener(
    private val player: ExoPlayer,
    private val state: MutableState<DynamicContentVideoState>,
) : C2.t_2.c_2 {
    override fun C() {
        state.value = DynamicContentVideoState.PLAYING
    }

    override fun g(error: PlaybackException) {
        // The error itself is not stored, so every failure looks the same in the state.
        state.value = DynamicContentVideoState.FAILURE
    }

    override fun t(playbackState: Int) {
        // Any other playbackState leaves both the player and the state unchanged.
        if (playbackState == 3) {
            player.play()
        }
    }
}
