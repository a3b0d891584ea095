/*
 * Holds a type, a name and an optional interaction name, which is null when omitted.
 */
package de.galronia.app.domain.tracking.overlay.model

data class OverlayTrackingParameters(
    val type: String,
    val name: String,
    val interactionName: String? = null,
)
