package de.galronia.app.zenvivel.common.model

import kotlinx.collections.immutable.ImmutableList

/**
 * Every subclass must provide id, the show's images, products, categories and profile; the show's
 * image is its preview image and its creator name comes from the profile.
 */
sealed class StreamingShowUiModel {
    abstract val id: String
    abstract val afterShowCurtainUrl: String
    abstract val previewImageUrl: String
    abstract val firstFrame: String
    abstract val productSkus: ImmutableList<Long>
    abstract val categories: ImmutableList<String>
    val imageUrl: String get() = previewImageUrl
    val creatorName: String get() = profile.creatorName
    abstract val profile: Profile

    data class Profile(
        val id: String,
        val imageUrl: String,
        val creatorName: String,
        val showTitle: String,
        val role: String?,
    )

    /**
     * startedAt and endedAt are stored as raw strings and are never parsed here.
     */
    data class Recording(
        val duration: Long,
        val playbackUrl: String,
        val livePreviewVideoUrl: String?,
        val startedAt: String,
        val endedAt: String,
    )

    /** Start position and offset of a video, in seconds. */
    data class TimeOffset(
        val startFromInSeconds: Double,
        val offsetInSeconds: Double,
    )

}
