package app.player.listener

import analytics.VideoTracker
import android.net.Uri
import androidx.lifecycle.W_2
import de.galronia.app.domain.tvshow.model.TvChannel
import state.FilterStateHolder
import app.video.tracking.VideoPlaybackAction

/**
 * The mutable playback fields are not read here; trackEvent only forwards to the injected
 * videoTracker.
 */
class VideoTrackingViewModel(private val videoTracker: VideoTracker) : W_2(), VideoTracker {
    var streamUrl: String? = null
    var streamUri: Uri? = null
    var isLive: Boolean = false
    var channel: TvChannel? = null
    var contentId: Long? = null
    var contentTitle: String? = null
    var playbackState: Int = 0
    var positionMs: Long = 0L

    override fun FilterStateHolder.trackEvent(
        videoTrackingEventType: VideoPlaybackAction,
        secondsPlayed: Long,
        videoLength: Long,
        thresholdSeconds: Long?,
        interval: Long?,
        velocity: String?,
        isForced: Boolean
    ) = with(videoTracker) {
        // Inside with(videoTracker) this call resolves on videoTracker, not this class, so it
        // delegates instead of recursing.
        this@trackEvent.trackEvent(
            videoTrackingEventType,
            secondsPlayed,
            videoLength,
            thresholdSeconds,
            interval,
            velocity,
            isForced
        )
    }
}
