/*
 * Relays player callbacks into Compose state and an event callback tagged with the session id. An
 * error sends an Error event and marks the video INTERRUPTED; playback starting marks it PLAYING,
 * while the shared isPlaying flag mirrors both true and false.
 */
package app.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import de.galronia.app.zenvivel.common.compose.VideoPlayerState
import de.galronia.app.zenvivel.common.model.ExoPlayerEvent
import de.galronia.app.zenvivel.common.model.ExoPlayerState

/**
 * ExoPlayerListener listens for the ExoPlayer events
 */
class ExoPlayerListener : Player.Listener {

  private val onEvent: (ExoPlayerEvent) -> Unit
  private val sessionId : String
  private val videoState : MutableState<VideoPlayerState>
  private val exoPlayerState : ExoPlayerState

  constructor(
    onEvent : (ExoPlayerEvent) -> Unit,
    sessionId : String,
    videoState: MutableState<VideoPlayerState>,
    exoPlayerState: ExoPlayerState,
  ) : super() {
    this.onEvent = onEvent
    this.sessionId = sessionId
    this.videoState = videoState
    this.exoPlayerState = exoPlayerState
  }

  override fun onPlayerError(error: PlaybackException) {
    onEvent(ExoPlayerEvent.Error(sessionId, error))
    // The event is sent before the state changes, so the callback still sees the previous video
    // state.
    videoState.value = VideoPlayerState.INTERRUPTED
  }

  override fun onIsPlayingChanged(isPlaying: Boolean) {
    // When playback stops, the video state is left unchanged, keeping PLAYING or INTERRUPTED from
    // earlier.
    if (isPlaying) {
      videoState.value = VideoPlayerState.PLAYING
    }
    // The shared playing flag follows the player and is written only when it differs.
    if (exoPlayerState.isPlaying.value != isPlaying) {
      exoPlayerState.isPlaying.value = isPlaying
    }
  }
}
