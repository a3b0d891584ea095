package app.tvshow.player

import androidx.media3.exoplayer.ExoPlayer
import composeruntime.ContextHolder
import playback.PlaybackPlayer

/**
 * Releases the player on disposal. A null player makes this a no-op.
 */
class PlayerReleaser(val player: ExoPlayer?) : ContextHolder {
    override fun release() {
        val released: PlaybackPlayer? = this.player
        if (released != null) {
            released.release()
        }
    }
}
