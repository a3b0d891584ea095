/*
 * Holds mutable playback details for a video screen and passes tracking calls through to an
 * injected VideoTrackerDelegate. The fields are plain vars with null, false or zero defaults, and
 * nothing in this class reads or writes them. trackVideoEvent forwards all eight arguments
 * unchanged, so this view model can stand wherever a VideoTrackerDelegate is expected.
 */
package app.player.listener

import android.net.Uri
import androidx.lifecycle.ViewModel
import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.coroutines.CoroutineScope
import app.video.tracking.VideoPlaybackAction
import videotracking.VideoTrackerDelegate

class VideoTrackingViewModel(private val videoTracker: VideoTrackerDelegate) : ViewModel(), VideoTrackerDelegate {
    var streamUrl: String? = null
    var streamUri: Uri? = null
    var isLive: Boolean = false
    var channel: TvChannel? = null
    var contentId: Long? = null
    var contentTitle: String? = null
    var playbackState: Int = 0
    var positionMs: Long = 0L
    var mediaItemIndex: Int = 0

    override fun trackVideoEvent(
        scope: CoroutineScope,
        videoTrackingEventType: VideoPlaybackAction,
        startTime: Long,
        endTime: Long,
        duration: Long?,
        showId: Long?,
        showTitle: String?,
        isFinished: Boolean
    ) = with(videoTracker) {
        // Inside with(videoTracker) the receiver is the injected delegate, so this call reaches
        // the delegate's method rather than recursing into this override.
        this.trackVideoEvent(
            scope,
            videoTrackingEventType,
            startTime,
            endTime,
            duration,
            showId,
            showTitle,
            isFinished
        )
    }
}
