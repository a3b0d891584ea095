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
    // Runs until the coroutine is cancelled. The delay below is the cancellation point.
    while (true) {
        // Copies the volume only while muted and not buffering.
        if (state.isMuted.value && !state.isBuffering.value) {
            state.playbackState.floatValue = player.volume
        }

        delay(durationCurrentPositionRefresh)
    }
}
