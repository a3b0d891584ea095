package app.compose

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Dispose action pauses the ExoPlayer and removes its listener (kind 0)
 * or removes an animation from a transition (any other kind)
 */
class DisposeAction : DisposableEffectResult {

  private val kind: Int
  private val reference : Any
  private val listener : Any

  constructor(kind: Int, target: Any, listener: Any) : super() {
    this.kind = kind
    this.reference = target
    this.listener = listener
  }

  override fun dispose() {
    when(kind) {
      0 -> {
        val instance = reference as ExoPlayer
        // The player is paused before its listener is removed. The listener must be an
        // ExoPlayerListener, or the cast throws.
        instance.pause()
        instance.removeListener(listener as ExoPlayerListener)
      }
      else -> {
        @Suppress("UNCHECKED_CAST")
        val transition = reference as Transition<Any?>
        @Suppress("UNCHECKED_CAST")
        transition.removeAnimation(listener as Transition<Any?>.TransitionAnimationState<*, *>)
      }
    }

  }
}
