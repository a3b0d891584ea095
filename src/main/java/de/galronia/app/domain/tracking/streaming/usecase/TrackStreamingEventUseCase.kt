/*
 * Forwards a batch of streaming event information and its event type straight to the tracking
 * repository, with no show lookup or validation.
 */
package de.galronia.app.domain.tracking.streaming.usecase

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import tracking.TrackingRepository

class TrackStreamingEventUseCase(
    private val trackingRepository: TrackingRepository
) {

    suspend fun execute(
        streamingTrackingEventInformationList: List<StreamingTrackingEventInformation>,
        streamingEventType: StreamingTrackingEventType
    ) {
        // The list is passed on as given, whether empty or mixing Player and ShowList entries.
        trackingRepository.trackStreamingEvents(streamingTrackingEventInformationList, streamingEventType)
    }

    companion object
}
