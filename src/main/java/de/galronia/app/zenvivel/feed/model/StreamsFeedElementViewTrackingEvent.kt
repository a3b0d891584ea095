/*
 * Pairs a list of streaming tracking details with a show-list element-view event type, as one
 * value compared by data-class equality.
 */
package de.galronia.app.zenvivel.feed.model

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType

data class StreamsFeedElementViewTrackingEvent(
    val trackingEventInformationList: List<StreamingTrackingEventInformation>,
    val eventType: StreamingTrackingEventType.ShowList.ElementView,
)
