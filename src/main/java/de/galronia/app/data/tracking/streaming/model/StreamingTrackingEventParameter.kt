/*
 * Bundles the inputs for one streaming tracking event: the event name, its list of information
 * entries, the event type and a screen that may be null.
 */
package de.galronia.app.data.tracking.streaming.model

import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType

internal data class StreamingTrackingEventParameter(
    val trackingEventName: TrackingEventName,
    val trackingEventInformationList: List<StreamingTrackingEventInformation>,
    val eventType: StreamingTrackingEventType,
    val screen: Screen?
)
