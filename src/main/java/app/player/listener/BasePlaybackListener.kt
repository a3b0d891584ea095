/*
 * Turns raw player callbacks into four events that subclasses implement: first play, pause, resume
 * and end. Two flags on each listener instance filter the callbacks. firstPlayStarted lets
 * onFirstPlay fire only once. wasPaused keeps the first playWhenReady true from counting as a
 * resume.
 */
package app.player.listener

import androidx.media3.common.Player

abstract class BasePlaybackListener : Player.Listener {

    /**
     * Set once onFirstPlay has run and never reset, so replays on the same listener report no
     * second start.
     */
    private var firstPlayStarted = false
    private var wasPaused = false

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (!playWhenReady) {
            onPaused()
            wasPaused = true
        } else if (wasPaused && playWhenReady) {
            onResumed()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying && !firstPlayStarted) {
            onFirstPlay()
            firstPlayStarted = true
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // playback state 4 marks the end of the video
        if (playbackState == 4) onEnded()
    }

    abstract fun onEnded()
    abstract fun onPaused()
    abstract fun onResumed()
    abstract fun onFirstPlay()
}
