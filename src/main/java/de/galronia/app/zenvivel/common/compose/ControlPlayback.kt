/*
 * Starts playback only when play is requested and the view is on screen. Otherwise it pauses a
 * player that is playing.
 */
package de.galronia.app.zenvivel.common.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private fun controlPlayback(
    player: ExoPlayer,
    playRequested: MutableState<Boolean>,
    isOnScreen: MutableState<Boolean>,
    playerState: MutableState<VideoPlayerState?>
) {
    when {
        playRequested.value && isOnScreen.value -> {
            when (player.playbackState) {
                Player.STATE_READY -> player.play()
                else -> {
                    // A player that is not ready is prepared and marked LOADING. play() is not
                    // called on this pass.
                    player.prepare()
                    playerState.value = VideoPlayerState.LOADING
                }
            }
        }

        player.isPlaying -> player.pause()
    }
}
