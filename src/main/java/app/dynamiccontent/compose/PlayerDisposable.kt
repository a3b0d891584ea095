/*
 * Effect result that detaches the listener from the player on disposal but leaves the player
 * itself running.
 */
package app.dynamiccontent.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposable(
    private val player: ExoPlayer,
    private val listener: VideoPlayerListener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
