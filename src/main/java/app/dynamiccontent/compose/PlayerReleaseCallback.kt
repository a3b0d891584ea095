package app.dynamiccontent.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Effect result that releases the ExoPlayer on disposal, after which that player instance cannot
 * play again.
 */
class PlayerReleaseCallback(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
