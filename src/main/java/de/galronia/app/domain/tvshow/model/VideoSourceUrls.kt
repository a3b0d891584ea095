/*
 * Groups a nullable video source URL with a nullable preview image URL.
 */
package de.galronia.app.domain.tvshow.model

data class VideoSourceUrls(
        val sourceUrl: String?,
        val previewImageUrl: String?
)
