package app.player.listener

import C2.t_2

abstract class BasePlaybackListener : t_2.c_2 {

    /**
     * firstPlayStarted is never reset, so onFirstPlay fires at most once per listener.
     */
    private var firstPlayStarted = false
    private var wasPaused = false

    /**
     * wasPaused is never cleared, so every playWhenReady=true report after the first pause calls
     * onResumed.
     */
    override fun R(reason: Int, playWhenReady: Boolean) {
        if (!playWhenReady) {
            onPaused()
            wasPaused = true
        } else if (wasPaused && playWhenReady) {
            onResumed()
        }
    }

    override fun h0(isPlaying: Boolean) {
        if (isPlaying && !firstPlayStarted) {
            onFirstPlay()
            firstPlayStarted = true
        }
    }

    override fun t(playbackState: Int) {
        // playback state 4 marks the end of the video
        if (playbackState == 4) onEnded()
    }

    abstract fun onEnded()
    abstract fun onPaused()
    abstract fun onResumed()
    abstract fun onFirstPlay()
}
