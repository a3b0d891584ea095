/*
 * Plays an ordered list of recordings as one continuous show on a single player that a PlayerView
 * creates. attach() must run first: it builds the view, takes over its player and registers a
 * PlayerListener. loadRecordings() queues the parsed URLs and builds a timeline with each
 * recording's section in seconds. PlayerListener shares pendingUrls, currentUrl, pendingNavigation
 * and player with this class, so it can advance the queue on ENDED and apply a pending seek on
 * PLAYING.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.view.ViewManager
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.ResizeMode
import app.url.UrlParser
import com.ixbefen.corelib.player.manager.PlayerManager
import com.ixbefen.corelib.player.model.PlayerCurrentMediaInfo
import com.ixbefen.corelib.player.model.PlayerRecording
import com.ixbefen.corelib.player.model.PlayerRecordingNavigationInfo
import com.ixbefen.corelib.player.model.PlayerTimeline
import com.ixbefen.corelib.player.model.PlayerTimelineRecording
import com.ixbefen.corelib.player.model.PlayerTimelineSection
import com.ixbefen.corelib.player.model.PlayerEvent
import logging.Logger2
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class PlaybackManagerImpl constructor(
    val urlParser: UrlParser,
    val context: Context,
) : PlayerManager {

    /**
     * Set only by attach() from the PlayerView's own player, and set back to null by release(), so
     * every call below is a no-op before attach().
     */
    var player: Player? = null
    var listener: PlayerListener? = null
    /**
     * Kept in play order; durations are treated as seconds throughout, and release() does not
     * clear the list.
     */
    var recordings: List<PlayerRecording>? = null
    var timeline: PlayerTimeline? = null
    /**
     * Parsed URLs not yet started; PlayerListener polls the head on ENDED to load the next
     * recording.
     */
    var pendingUrls: LinkedList<String>? = null
    var currentUrl: String? = null
    /**
     * Seek target that loadRecordings() stores; PlayerListener applies it and clears it on the
     * next PLAYING state.
     */
    var pendingNavigation: PlayerRecordingNavigationInfo? = null
    private var _isLoading: Boolean = false
    override val isLoading
        get() = _isLoading

    override val hasPlaybackUrl: Boolean
        get() = currentUrl != null

    override fun loadRecordings(
        recordings: List<PlayerRecording>,
        navigationInfo: PlayerRecordingNavigationInfo?,
    ) {
        _isLoading = true
        pendingUrls = null
        currentUrl = null
        this.recordings = recordings
        // The inline onFailure lambda's return leaves loadRecordings itself, so a parse failure
        // leaves no queue, no current URL and no timeline.
        recordings.map { it.playbackUrl }.runCatching {
            map { urlParser.parseUrl(it) }
        }.onSuccess { list ->
            pendingUrls = LinkedList(list)
        }.onFailure {
            Logger2.errorLogger.log("Error mapping to uri list $it")
            timeline = null
            _isLoading = false
            return
        }
        // Each section starts at the summed durations of the preceding recordings; with durations
        // 60 and 90, a matching second recording spans 60 to 150.
        timeline = PlayerTimeline(ArrayList(recordings.map {
            val parsedUrl = urlParser.parseUrl(it.playbackUrl)
            val offset = getOffset(parsedUrl)
            val section = PlayerTimelineSection(getOffset(parsedUrl),
                offset + it.duration)
            PlayerTimelineRecording(parsedUrl, section)
        }))
        // skip queued urls until the requested recording is reached
        navigationInfo?.let { warpTo ->
            while (currentUrl.toString() != warpTo.recording)
                // A null currentUrl stringifies to "null", so the loop polls at least once. If the
                // queue runs out first, break keeps the last polled URL.
                currentUrl = pendingUrls?.poll() ?: break
        }
            ?: pendingUrls?.poll()?.let {
                currentUrl = it
            }
        currentUrl?.let {
            player?.load(Uri.parse(it))
            pendingNavigation = navigationInfo
        }
        _isLoading = false
    }

    override fun getCurrentMediaInfo(): PlayerCurrentMediaInfo? {
        val currentUrl = currentUrl ?: return null
        // The recordings' summed seconds win; the player's millisecond duration is only a fallback
        // when no recordings are loaded.
        val showDuration = recordings?.sumOf { it.duration }
            ?: player?.duration?.let { TimeUnit.MILLISECONDS.toSeconds(it) } ?: 0L
        val relativePosition = player?.position ?: 0L
        val timelineEntry = timeline?.recordings?.firstOrNull { it.playbackUrl == this.currentUrl }
        // The recordings before the current one, whose durations give its start offset in the
        // show.
        val recording = recordings?.takeWhile { it.playbackUrl != currentUrl }
        val recordingStartDuration = recording?.sumOf { it.duration } ?: 0
        val relativePositionInSeconds = TimeUnit.MILLISECONDS.toSeconds(relativePosition)
        val recordingDurationInSeconds =
            timelineEntry?.takeIf { relativePositionInSeconds > it.section.endInSeconds }.let {
                it?.duration ?: relativePositionInSeconds
            }
        // Durations 60 and 90 with the second playing at 30000 ms give 60 + 30 = 90 of 150
        // seconds, so 60 percent watched.
        val absolutePosition = recordingStartDuration + recordingDurationInSeconds
        val percentageWatched =
            if (showDuration != 0L) (100 * absolutePosition) / showDuration else 0
        return PlayerCurrentMediaInfo(
            url = currentUrl,
            recordingPositionInMillis = relativePosition,
            percentageWatched = percentageWatched.takeIf { it <= 100 }?.toInt() ?: 100,
            relativePositionInSeconds = absolutePosition,
            showDurationInSeconds = showDuration)
    }

    override fun attach(playerContainer: ViewManager, listener: (PlayerEvent) -> Unit) {
        // Detaches and frees any earlier player before the new view brings its own.
        release()
        val view = PlayerView(context).apply {
            this@PlaybackManagerImpl.player = this.player
            resizeMode = ResizeMode.FILL
            controlsEnabled = false
        }
        playerContainer.addView(view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        player?.apply {
            val newListener = PlayerListener(listener = listener, manager = this@PlaybackManagerImpl)
            // The reference is kept so release() can remove exactly this listener.
            this@PlaybackManagerImpl.listener = newListener
            addListener(newListener)
        }
    }

    /**
     * Sets the current URL and loads it directly, leaving the queue, recordings and timeline as
     * they are.
     */
    override fun loadUrl(playbackUrl: String) {
        _isLoading = true
        val parsedUrl = urlParser.parseUrl(playbackUrl)
        currentUrl = parsedUrl
        player?.load(Uri.parse(parsedUrl))
        _isLoading = false
    }

    // total duration of all recordings before the given url
    fun getOffset(url: String): Long = recordings?.let {
        it.takeWhile { rec -> rec.playbackUrl != url }.sumOf { it.duration }
    } ?: 0L

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    override fun release() {
        // Inside apply, release() resolves to the Player's own release, not this method.
        player?.apply {
            listener?.let { removeListener(it) }
            setSurface(null)
            release()
        }
        this.listener = null
        this.player = null
        pendingUrls = null
        currentUrl = null
    }

    override fun seekTo(positionInSeconds: Long) {
        // A single recording is sought directly, with no lookup in the timeline.
        if (recordings?.size == 1)
            player?.seekTo(TimeUnit.SECONDS.toMillis(positionInSeconds))
        else {
            val recordingPosition =
                timeline?.recordings?.firstOrNull { it.section.startInSeconds <= positionInSeconds && it.section.endInSeconds > positionInSeconds }
            recordingPosition?.let {
                // For the 100-second example, 100 minus 60 gives 40 seconds, so 40000 ms.
                val relativePosition = positionInSeconds - it.section.startInSeconds
                val relativePositionInMilllis = TimeUnit.SECONDS.toMillis(relativePosition)

                if (it.playbackUrl == currentUrl)
                    player?.seekTo(relativePositionInMilllis)
                else {
                    // Another recording is rebuilt from the queue; loadRecordings skips to it, and
                    // PlayerListener seeks once playback reaches PLAYING.
                    recordings?.let { recordings ->
                        loadRecordings(recordings,
                            PlayerRecordingNavigationInfo(it.playbackUrl, relativePositionInMilllis))
                    }
                }

            }
        }
    }


}
