package de.galronia.app.zenvivel.player.compose

import androidx.compose.runtime.State

import de.galronia.app.zenvivel.player.model.PlayerCurrentElapsedTimeValues

import j0.X_2

/**
 * While isDragging is true, passes the elapsed position to the seek bar.
 */
internal class SeekBarValueEffect(
    private val elapsedTimes: PlayerCurrentElapsedTimeValues,
    private val isDragging: State<Boolean>,
    private val seekBar: X_2
) {
    /**
     * Reads isDragging once per call; when it is false, the seek bar is left untouched.
     */
    suspend operator fun invoke() {
        if (isDragging.value) {
            seekBar.k(elapsedTimes.relativePositionInSeconds)
        }
    }
}
