// Stand-in for the IVS Player SDK's player behind PlayerView (it renders through a native library that
// no JVM loads). It decodes and draws nothing: it reads the HLS media playlist at the loaded address for
// the stream's length (one without its end is a live stream), then plays on the device's clock and
// reports its states, duration, seeks and errors to its listeners on the main thread.
package com.amazonaws.ivs.player

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

internal class MediaPlayer : Player {
    private val main = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<Player.Listener>()
    private var state = Player.State.IDLE
    /** Counts the loads: a later load or the release drops an earlier one's playlist. */
    private var loads = 0
    private var loaded = false
    /** Where the frames would go; the stand-in draws none. */
    private var surface: Surface? = null
    /** The position when playing last started, paused or sought, and the clock then. */
    private var startPosition = 0L
    private var playingSince = 0L
    private val end = Runnable { startPosition = duration; report(Player.State.ENDED) }

    override var duration = 0L
        private set

    override val position: Long
        get() = if (state == Player.State.PLAYING) (startPosition + SystemClock.elapsedRealtime() - playingSince).coerceAtMost(duration) else startPosition

    override fun load(uri: Uri) {
        val load = ++loads
        main.removeCallbacks(end)
        loaded = false
        startPosition = 0
        report(Player.State.BUFFERING)
        thread(isDaemon = true, name = "ivs-player-load") {
            val length = runCatching { readPlaylist(uri.toString()) }
            main.post {
                if (load != loads) return@post
                length.onSuccess {
                    loaded = true
                    if (it != duration) {
                        duration = it
                        listeners.forEach { listener -> listener.onDurationChanged(it) }
                    }
                    report(Player.State.READY)
                    start()
                }.onFailure { e ->
                    report(Player.State.IDLE)
                    val error = e as? PlayerException ?: PlayerException(e.toString(), uri.toString(), ErrorType.ERROR_INVALID_DATA, -1)
                    listeners.forEach { it.onError(error) }
                }
            }
        }
    }

    /** The stream's length in milliseconds: its segments' durations summed, or [Player.LIVE]. */
    private fun readPlaylist(address: String): Long {
        val connection = try {
            URL(address).openConnection().apply { connectTimeout = 10_000; readTimeout = 10_000 }
        } catch (e: MalformedURLException) {
            throw PlayerException(e.message ?: address, address, ErrorType.ERROR_NO_SOURCE, -1)
        }
        val text = try {
            connection.getInputStream().bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            val status = (connection as? HttpURLConnection)?.let { runCatching { it.responseCode }.getOrNull() } ?: -1
            throw PlayerException(e.toString(), address, ErrorType.ERROR_NETWORK, status)
        }
        if (!text.startsWith("#EXTM3U")) throw PlayerException("Not an HLS playlist", address, ErrorType.ERROR_NOT_SUPPORTED, -1)
        if ("#EXT-X-ENDLIST" !in text) return Player.LIVE
        return (text.lines().filter { it.startsWith("#EXTINF:") }
            .sumOf { it.removePrefix("#EXTINF:").substringBefore(',').toDouble() } * 1000).toLong()
    }

    private fun start() {
        report(Player.State.PLAYING)
        runClock()
    }

    /** Plays on from [startPosition]: the end comes when the rest of a recording has passed. */
    private fun runClock() {
        playingSince = SystemClock.elapsedRealtime()
        main.removeCallbacks(end)
        if (duration != Player.LIVE) main.postDelayed(end, duration - startPosition)
    }

    /** Sets the state and tells the listeners after what is already on its way to them. */
    private fun report(newState: Player.State) {
        state = newState
        main.post { listeners.forEach { it.onStateChanged(newState) } }
    }

    override fun play() {
        if (!loaded || state == Player.State.PLAYING) return
        if (state == Player.State.ENDED) startPosition = 0
        // As the SDK's player does, a resume buffers again before it plays.
        report(Player.State.BUFFERING)
        start()
    }

    override fun pause() {
        if (state != Player.State.PLAYING) return
        startPosition = position
        main.removeCallbacks(end)
        report(Player.State.IDLE)
    }

    override fun seekTo(position: Long) {
        if (!loaded) return
        startPosition = position.coerceIn(0, duration)
        if (state == Player.State.PLAYING) runClock()
        val at = startPosition
        main.post { listeners.forEach { it.onSeekCompleted(at) } }
    }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    override fun release() {
        loads++
        loaded = false
        main.removeCallbacksAndMessages(null)
        listeners.clear()
        state = Player.State.IDLE
        surface = null
    }

    override fun addListener(listener: Player.Listener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }
}
