package de.galronia.app.zenvivel.player.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import java.time.Duration

import kotlinx.coroutines.delay

/**
 * Effect 1: Waits for the delay unless the player is already ready,
 * then marks the state visible.
 */
internal class ThumbnailVisibilityDelayEffect(
    private val player: ExoPlayer,
    private val visibleState: MutableState<Boolean>
) {
    /**
     * I() is checked once, before waiting, not again during the delay; visibleState always becomes
     * true, after at most DEFAULT_DELAY.
     */
    suspend operator fun invoke() {
        val delayDuration: Duration = DEFAULT_DELAY
        if (player.I() != Player.STATE_READY) {
            delay(delayDuration.toMillis())
        }
        visibleState.value = true
    }
}
