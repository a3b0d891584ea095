package de.galronia.app.zenvivel.common.model

/**
 * Every subclass must provide id, imageUrl, creatorName and profile. Profile also holds these
 * fields, with values of its own.
 */
sealed class StreamingShowUiModel {
    abstract val id: String
    abstract val imageUrl: String
    abstract val creatorName: String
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
