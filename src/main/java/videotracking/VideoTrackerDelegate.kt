package videotracking

import app.video.tracking.VideoPlaybackAction
import kotlinx.coroutines.CoroutineScope

/**
 * The video tracking the live TV view model and the players hand on to (LiveTvShowViewModel and
 * VideoTrackingViewModel delegate to it): the full-screen player and
 * BasePlayerFragment send a playback event (start, pause, resume, end) with the position, length
 * and show, launched in the caller's scope.
 */
interface VideoTrackerDelegate {
    fun trackVideoEvent(
        scope: CoroutineScope,
        videoTrackingEventType: VideoPlaybackAction,
        startTime: Long,
        endTime: Long,
        duration: Long?,
        showId: Long?,
        showTitle: String?,
        isFinished: Boolean,
    )
}
