/*
 * Exception that carries a streaming event type which could not be handled and names it in its
 * message.
 */
package de.galronia.app.data.tracking.streaming.model

import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType

data class UnsupportedStreamingTrackingEventTypeException(
    val eventType: StreamingTrackingEventType
) : Exception() {

    override val message: String = "Unsupported event type: $eventType"
}
