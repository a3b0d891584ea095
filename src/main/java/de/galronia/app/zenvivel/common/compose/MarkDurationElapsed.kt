/*
 * Sets durationElapsed to true. When the player is not yet ready, it first waits
 * durationOnScreenThreshold; a ready player is marked at once.
 */
package de.galronia.app.zenvivel.common.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.time.delay

@OptIn(UnstableApi::class)
private suspend fun markDurationElapsed(player: ExoPlayer, durationElapsed: MutableState<Boolean>) {
    if (player.playbackState != Player.STATE_READY) {
        delay(durationOnScreenThreshold)
    }
    durationElapsed.value = true
}
