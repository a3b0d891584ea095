/*
 * Disposable-effect result that releases the held ExoPlayer when the effect leaves composition or
 * restarts; a null player makes disposal do nothing.
 */
package app.tvshow.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerReleaser(val player: ExoPlayer?) : DisposableEffectResult {
    override fun dispose() {
        val released: Player? = this.player
        if (released != null) {
            released.release()
        }
    }
}
