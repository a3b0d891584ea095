package de.galronia.app.domain.zenvivel.common.model

import kotlinx.serialization.Serializable

/**
 * Data class that stores recording information for a show.
 *
 * @param playbackUrl The playback url for the recording.
 * @param livePreviewVideoUrl The livePreview video url for the recording.
 * @param duration The duration of the recording.
 * @param startedAt The date when the recording started.
 * @param endedAt The date when the recording ended.
 */
@Serializable
data class Recording(
    val playbackUrl: String,
    val livePreviewVideoUrl: String?,
    val duration: Long,
    val startedAt: String,
    val endedAt: String
)
