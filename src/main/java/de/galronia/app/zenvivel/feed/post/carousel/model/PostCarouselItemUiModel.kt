/*
 * Describes a carousel item as either an image or a video, with caption, formatted duration,
 * tracking key and id declared on the sealed parent so callers can handle both kinds through one
 * exhaustive match.
 */
package de.galronia.app.zenvivel.feed.post.carousel.model

sealed class PostCarouselItemUiModel {
    abstract val caption: String
    abstract val formattedDuration: String
    abstract val postAndCreatorTrackingInfoKey: String
    abstract val id: String

    data class Image(
        val thumbnailUrl: String,
        override val formattedDuration: String,
        override val caption: String,
        override val id: String,
        override val postAndCreatorTrackingInfoKey: String,
    ) : PostCarouselItemUiModel()

    /**
     * Unlike Image, Video carries a second URL, videoThumbnailUrl, alongside thumbnailUrl.
     */
    data class Video(
        val thumbnailUrl: String,
        override val formattedDuration: String,
        override  val caption: String,
        override val id: String,
        override val postAndCreatorTrackingInfoKey: String,
        val videoThumbnailUrl: String,
    ) : PostCarouselItemUiModel()
}
