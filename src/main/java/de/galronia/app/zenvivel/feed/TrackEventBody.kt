/*
 * Sends show-list tracking events through the view model's tracking use case, catching and logging
 * any failure instead of throwing it, so tracking errors never reach the caller.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType

internal suspend fun StreamsFeedViewModel.trackEventBody(
    list: List<StreamingTrackingEventInformation>,
    type: StreamingTrackingEventType.ShowList
) {
    val result = runCatching {
        trackStreamingEventUseCase.execute(list, type)
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        logging.ErrorLogger.e(error, "Error tracking event")
    }
}
