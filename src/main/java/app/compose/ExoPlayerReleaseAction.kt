/*
 * Pauses the stored player on dispose and calls nothing else on it, so the player stays allocated
 * with its media loaded.
 */
package app.compose

import androidx.media3.exoplayer.ExoPlayer
import disposal.DisposeCallback
import disposal.DisposeOwner

/**
 * Pauses the player when disposed
 */
class ExoPlayerReleaseAction : DisposeCallback {

  private val player : ExoPlayer

  constructor(owner: DisposeOwner, player: ExoPlayer) : super() {
    this.player = player
  }

  override fun dispose() {
    player.pause()
  }
}
