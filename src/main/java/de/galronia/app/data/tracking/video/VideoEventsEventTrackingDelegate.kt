/*
 * Forwards video playback events to tracking. The playback action is first mapped to a tracking
 * event name, and when that mapping fails nothing is sent. Otherwise the events, the action and
 * the logger's current screen are packed into one parameter object. That object is handed to
 * mapAndLogEvent from EventsTracker, together with the parameter-to-event mapper.
 */
package de.galronia.app.data.tracking.video

import app.tracking.mapper4.VideoTrackingEventNameMapper
import logging.Logger2
import app.video.tracking.VideoPlaybackAction
import app.video.tracking.VideoTrackingSender
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.streaming.model.UnsupportedStreamingTrackingEventTypeException
import de.galronia.app.data.tracking.video.mapper.VideoTrackingEventParametersToTrackingEventMapper
import de.galronia.app.data.tracking.video.model.VideoTrackingEventParameter
import de.galronia.app.domain.tracking.video.model.VideoTrackingEventInformation
import kotlin.coroutines.cancellation.CancellationException

class VideoEventsEventTrackingDelegate(
    private val videoTrackingEventTypeToVideoEventNameMapper: VideoTrackingEventNameMapper,
    private val videoTrackingEventParametersToTrackingEventMapper: VideoTrackingEventParametersToTrackingEventMapper,
    override val trackingEventLogger: TrackingEventLogger
) : VideoTrackingSender, EventsTracker {

    /**
     * Returns null for any mapping failure except cancellation, which is rethrown so coroutine
     * cancellation keeps working.
     */
    private suspend fun toTrackingEventNameOrNull(playbackAction: VideoPlaybackAction): TrackingEventName? =
        runCatching {
            videoTrackingEventTypeToVideoEventNameMapper.map(playbackAction)
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            // Actions with no supported event name are dropped without logging; any other error is
            // logged as unexpected.
            if (throwable !is UnsupportedStreamingTrackingEventTypeException) {
                Logger2.e(throwable, "Error mapping event type to tracking event name")
            }
            null
        }

    override suspend fun sendEvents(events: List<VideoTrackingEventInformation>, videoPlaybackAction: VideoPlaybackAction) {
        // A null event name ends the call here, so unsupported actions produce no tracking event.
        toTrackingEventNameOrNull(videoPlaybackAction)?.let { trackingEventName ->
            VideoTrackingEventParameter(
                trackingEventName = trackingEventName,
                trackingEventInformationList = events,
                eventType = videoPlaybackAction,
                screen = trackingEventLogger.getScreen()
            ).let { trackingEventParameters ->
                mapAndLogEvent(videoTrackingEventParametersToTrackingEventMapper, trackingEventParameters)
            }
        }
    }
}
