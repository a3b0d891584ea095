/*
 * Bundles one player's Compose snapshot state, so any UI reading a field recomposes when it
 * changes; the int, float and long holders avoid boxing.
 */
package de.galronia.app.zenvivel.common.model

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

class ExoPlayerState(playbackState: Int, playbackUrl: String) {
    val isPlaying  = mutableStateOf(false)
    val isBuffering = mutableStateOf(false)
    val isEnded = mutableStateOf(false)
    /**
     * Only playbackState and playbackUrl take constructor values; every flag below starts false
     * and progress starts at zero.
     */
    val playbackState = mutableIntStateOf(playbackState)
    val playbackUrl = mutableStateOf(playbackUrl)
    val isMuted = mutableStateOf(false)
    val isFullscreen = mutableStateOf(false)
    // The inline player's sound, seek bar position and length (ExoPlayerView); the pool's players start muted.
    val isSoundOn = mutableStateOf(false)
    val seekPosition = mutableFloatStateOf(0f)
    val duration = mutableLongStateOf(0L)
}
