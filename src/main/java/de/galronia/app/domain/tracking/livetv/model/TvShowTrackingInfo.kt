/*
 * Carries only a show's id and title for TV tracking.
 */
package de.galronia.app.domain.tracking.livetv.model

data class TvShowTrackingInfo(
    val id: String,
    val title: String
)
