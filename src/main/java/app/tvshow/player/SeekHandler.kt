/*
 * Ends a seek: it clears the playing flag, moves the player to the position held in the float ref
 * truncated to whole milliseconds, and then clears the second flag.
 */
package app.tvshow.player

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

class SeekHandler(
    private val isPlaying: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val positionRef: Ref.FloatRef,
    private val ref: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isPlaying.value = false
        val seekPositionMs = positionRef.element.toLong()
        player.seekTo(seekPositionMs)
        ref.value = false
    }
}
