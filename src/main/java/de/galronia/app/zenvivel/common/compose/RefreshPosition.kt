/*
 * Loops forever, copying the player's current position in milliseconds into state.seekPosition
 * every durationCurrentPositionRefresh. It stops only when its coroutine is cancelled.
 */
package de.galronia.app.zenvivel.common.compose

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import kotlinx.coroutines.time.delay

@OptIn(UnstableApi::class)
internal suspend fun refreshPosition(
    state: ExoPlayerState,
    player: ExoPlayer
) {
    while (true) {
        // Copies the position only while playing and not buffering.
        if (state.isPlaying.value && !state.isBuffering.value) {
            state.seekPosition.floatValue = player.currentPosition.toFloat()
        }

        delay(durationCurrentPositionRefresh)
    }
}
