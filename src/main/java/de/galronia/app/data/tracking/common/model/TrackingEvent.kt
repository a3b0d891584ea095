/*
 * Holds an event name and an optional map of parameters for tracking.
 */
package de.galronia.app.data.tracking.common.model

data class TrackingEvent(
    val name: String,
    val params: Map<String, Any>?
)
