/*
 * Declares a suspending call that sends a batch of video tracking events for one playback action.
 */
package app.video.tracking

import de.galronia.app.domain.tracking.video.model.VideoTrackingEventInformation

interface VideoTrackingSender {
    suspend fun sendEvents(
        events: List<VideoTrackingEventInformation>,
        action: VideoPlaybackAction,
    )
}
