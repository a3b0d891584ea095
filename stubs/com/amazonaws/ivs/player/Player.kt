// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.Player (its player renders through a
// native library that no JVM loads): the members PlaybackManagerImpl and PlayerListener use. The
// player behind it is MediaPlayer, which draws nothing.
package com.amazonaws.ivs.player

import android.net.Uri
import android.view.Surface
import java.nio.ByteBuffer

interface Player {
    /** The stream's length in milliseconds ([LIVE] for a live stream); 0 until it is read. */
    val duration: Long

    /** The playback position in milliseconds. */
    val position: Long

    fun load(uri: Uri)
    fun play()
    fun pause()
    fun seekTo(position: Long)
    fun setSurface(surface: Surface?)
    fun release()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    enum class State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    /** The player's events, called on the main thread. */
    abstract class Listener {
        abstract fun onAnalyticsEvent(name: String, data: String)
        abstract fun onCue(cue: Cue)
        abstract fun onDurationChanged(duration: Long)
        abstract fun onError(exception: PlayerException)
        abstract fun onMetadata(type: String, data: ByteBuffer)
        abstract fun onQualityChanged(quality: Quality)
        abstract fun onRebuffering()
        abstract fun onSeekCompleted(position: Long)
        abstract fun onStateChanged(state: State)
        abstract fun onVideoSizeChanged(width: Int, height: Int)
    }

    companion object {
        /** The duration of a live stream, which has no end. */
        const val LIVE = Long.MAX_VALUE
    }
}
