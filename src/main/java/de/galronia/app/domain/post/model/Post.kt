/*
 * Describes a creator's post. mediaList holds each image or video in order, and mediaType sums up
 * the mix. The counts are kept both as raw Int and as preformatted text; likesFormatted may be
 * null, commentsFormatted may not.
 */
package de.galronia.app.domain.post.model

import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import java.time.Instant

/**
 * A creator's post: its media (images and videos), caption, counts and tagged products.
 */
data class Post(
    val id: String,
    val creator: Creator,
    val publishedAtInstant: Instant,
    val likes: Int,
    val likesFormatted: String?,
    val comments: Int,
    val commentsFormatted: String,
    val products: List<ProductBaseAndVariantSku>,
    val caption: String,
    val shares: Int,
    val mediaList: List<Media>,
    val mediaType: MediaType,
) {
    /** Whether the post shows only images, only videos, or both. */
    enum class MediaType { IMAGE, VIDEO, MIX }

    /**
     * Sealed with two kinds, so a when over Media needs no else branch.
     */
    sealed class Media {
        data class Image(val url: String) : Media()

        /**
         * Only videos carry a payload, with a thumbnail, duration, renditions and a preview clip.
         */
        data class Video(val url: String, val payload: Payload) : Media() {
            data class Payload(
                val thumbnailUrl: String,
                val resolutions: List<Resolution>?,
                val metadata: Metadata,
                val preview: Preview,
            ) {
                enum class ResolutionSize { MP4_480P, MP4_720P, MP4_1080P }

                /**
                 * resolutions may be null, so a reader falls back to the preview or the plain url.
                 */
                data class Resolution(val resolution: ResolutionSize, val url: String)

                /** [duration] in seconds. */
                data class Metadata(val duration: Double)

                /**
                 * The preview names its own size, which need not appear among the resolutions.
                 */
                data class Preview(val size: ResolutionSize, val url: String)
            }
        }
    }
}
