/*
 * Pairs a found show's tracking information with the size of the list holding it.
 */
package app.tracking.streaming2

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation

data class ShowListStreamingTrackingEventInformationAndCount(
    val streamingTrackingEventInformation: StreamingTrackingEventInformation.ShowList,
    val count: Int
)
