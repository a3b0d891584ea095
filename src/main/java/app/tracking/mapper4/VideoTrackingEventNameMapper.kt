/*
 * Maps each video playback action to the tracking event name sent for it, passing the dispatcher
 * on to BaseMapper.
 */
package app.tracking.mapper4

import app.video.tracking.VideoPlaybackAction
import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.data.tracking.common.constant.TrackingEventName

class VideoTrackingEventNameMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VideoPlaybackAction, TrackingEventName>(defaultDispatcher) {
    /**
     * Because the when is used as an expression, it must cover every subtype, so a new playback
     * action won't compile until it is mapped here; note that End maps to VIDEO_STOP.
     */
    override suspend fun mapItem(item: VideoPlaybackAction): TrackingEventName = when (item) {
        is VideoPlaybackAction.Start -> TrackingEventName.VIDEO_START
        is VideoPlaybackAction.Resume -> TrackingEventName.VIDEO_RESUME
        is VideoPlaybackAction.Pause -> TrackingEventName.VIDEO_PAUSE
        is VideoPlaybackAction.End -> TrackingEventName.VIDEO_STOP
        is VideoPlaybackAction.Maximize -> TrackingEventName.VIDEO_MAXIMIZE
        is VideoPlaybackAction.Minimize -> TrackingEventName.VIDEO_MINIMIZE
    }
}
