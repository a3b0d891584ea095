package de.galronia.app.zenvivel.player.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import java.time.Duration

/**
 * Effect 2: Manage playback based on playing/ready state and player readiness.
 */
internal class ThumbnailPlaybackEffect(
    private val player: ExoPlayer,
    private val playingState: MutableState<Boolean>,
    private val readyState: MutableState<Boolean>,
    private val playerState: MutableState<ThumbnailVideoPlayerState>
) {
    /**
     * Nothing in the body suspends.
     */
    @Suppress("RedundantSuspendModifier")
    suspend operator fun invoke() {
        val delayDuration: Duration = DEFAULT_DELAY
        // Play once both flags are set and the player is ready; otherwise prepare and show loading
        if (playingState.value && readyState.value) {
            if (player.I() == Player.STATE_READY) {
                player.play()
            } else {
                player.f()
                playerState.value = ThumbnailVideoPlayerState.LOADING
            }
        } else if (player.J()) {
            player.pause()
        }
    }
}
