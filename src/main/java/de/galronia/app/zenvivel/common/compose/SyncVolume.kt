/*
 * Mutes the player with volume 0 when isMuted is true and sets full volume 1 otherwise.
 */
package de.galronia.app.zenvivel.common.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

@OptIn(UnstableApi::class)
@Suppress("unused")
private fun syncVolume(player: ExoPlayer, isMuted: MutableState<Boolean>) {
    player.volume = when {
        isMuted.value -> 0f
        else -> 1f
    }
}
