/*
 * Forwards a batch of video tracking event information, all tagged with one playback action, to
 * the tracking repository in a single sendEvents call.
 */
package de.galronia.app.domain.tracking.video.usecase

import app.video.tracking.VideoPlaybackAction
import de.galronia.app.domain.tracking.video.model.VideoTrackingEventInformation
import tracking.TrackingRepository

class TrackVideoEventUseCase(
    val trackingRepository: TrackingRepository
) {

    /**
     * Bundles the list with its action so that execute takes one input; an empty list is passed on
     * as is.
     */
    data class VideoTrackingEventInformationListAndEventType(
        val videoTrackingEventInformationList: List<VideoTrackingEventInformation>,
        val videoTrackingEventType: VideoPlaybackAction
    )

    suspend fun execute(input: VideoTrackingEventInformationListAndEventType) {
        trackingRepository.sendEvents(
            input.videoTrackingEventInformationList,
            input.videoTrackingEventType
        )
    }
}
