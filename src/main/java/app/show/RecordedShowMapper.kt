/*
 * Converts a post-live streaming show response into a recorded domain show. Id, title, creator,
 * SKUs, categories, at least one parsable recording and the three dates are required and throw
 * IllegalArgumentException when absent. Individual recordings and time offsets that fail to map
 * are logged and skipped instead of failing the whole show.
 */
package app.show

import logging.Logger2
import app.mapper3.DefaultDispatcher
import app.social.SocialLiveMappers
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.domain.zenvivel.common.model.Recording
import de.galronia.app.domain.zenvivel.common.model.Show

/**
 * Mapper to transform shows in a post-live state on first layer into domain shows.
 */
class RecordedShowMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<StreamingShowResponse.Show, Show.Recorded>(defaultDispatcher),
    SocialLiveMappers {
    /**
     * Recordings are parsed twice: once for the recordings field and again for livePreviewVideo.
     * Each parsed recording carries the show-level livePreviewVideo, so the second use yields
     * item.livePreviewVideo when it is non-null. Otherwise it falls back to item.playbackUrl,
     * which may be null here. A null timeOffsets list becomes an empty list rather than an error.
     */
    override suspend fun mapItem(item: StreamingShowResponse.Show): Show.Recorded {
        // Map recorded show.
        return Show.Recorded(
            id = item.id
                ?: throw IllegalArgumentException("Recorded stream show id is null"),
            showTitle = item.title
                ?: throw IllegalArgumentException("Recorded stream show title is null"),
            afterShowCurtainUrl = item.curtain?.afterImageUrl,
            previewImageUrl = item.curtain?.previewImageUrl,
            firstFrame = item.getCurtainTitle(),
            creator = item.creator?.toCreator()
                ?: throw IllegalArgumentException("Recorded stream show creator is null"),
            productSkus = item.products?.extractProductIds()
                ?: throw IllegalArgumentException("There are no valid product SKUs in response model: $item"),
            categories = item.categories?.mapNotNull { it.name }
                ?: throw IllegalArgumentException("There are no valid categories in response model: $item"),
            recordings = item.recordings?.parseRecordings(item.livePreviewVideo)
                ?: throw IllegalArgumentException("There are no valid recordings in response model: $item"),
            timeOffsets = item.timeOffsets?.mapNotNull { timeOffset ->
                runCatching {
                    // Each offset is built inside runCatching, so a missing field only drops that
                    // entry. For example, offsets (10, 5) and (null, 3) produce the single
                    // TimeOffset(10.0, 5.0).
                    Show.Recorded.TimeOffset(
                        timeOffset.startFromInSeconds?.toDouble()
                            ?: throw IllegalArgumentException("Start from in seconds is null"),
                        timeOffset.offsetInSeconds?.toDouble()
                            ?: throw IllegalArgumentException("Offset in seconds is null"),
                    )
                }.getOrElse {
                    // Returning null lets mapNotNull skip this entry while the remaining offsets
                    // are still mapped.
                    Logger2.e(it, "Failed to map time offset: $timeOffset")
                    null
                }
            } ?: listOf(),
            startingDate = item.startingDate
                ?: throw IllegalArgumentException("Recorded stream show starting date is null"),
            startedAtDate = item.startedAtDate
                ?: throw IllegalArgumentException("Recorded stream show started at date is null"),
            endedAtDate = item.endedAtDate
                ?: throw IllegalArgumentException("Recorded stream show ended at date is null"),
            livePreviewVideo = item.recordings?.parseRecordings(item.livePreviewVideo)
                ?.firstOrNull()?.livePreviewVideoUrl
                ?: item.playbackUrl,
            duration = item.duration,
        )
    }

    /**
     * The parsing helper is private to this mapper and is used for both recordings and
     * livePreviewVideo.
     */
    companion object {
        /**
         * Maps each raw recording, dropping any that lack duration, playback URL, start or end. It
         * returns null when none survive, so the caller's elvis throws. For example, two
         * recordings with one missing its playbackUrl give a list of one. If both are missing it,
         * the result is null and the show fails.
         */
        private fun List<StreamingShowResponse.Show.Recording>.parseRecordings(livePreviewVideo: String?): List<Recording>? =
            mapNotNull { recording ->
                runCatching {
                    // Every recording receives the same show-level livePreviewVideo value passed
                    // in by the caller.
                    Recording(
                        duration = recording.duration?.toLong()
                            ?: throw IllegalArgumentException("Recording duration is null"),
                        playbackUrl = recording.playbackUrl
                            ?: throw IllegalArgumentException("Recording playback url is null"),
                        livePreviewVideoUrl = livePreviewVideo,
                        startedAt = recording.startedAt
                            ?: throw IllegalArgumentException("Recording started at is null"),
                        endedAt = recording.endedAt
                            ?: throw IllegalArgumentException("Recording ended at is null"),
                    )
                }.getOrElse {
                    // runCatching catches any Throwable from the builder, so the failure is logged
                    // and this recording is skipped.
                    Logger2.e(it, "Failed to map recording: $recording")
                    null
                }
            }.takeIf { it.isNotEmpty() }
    }
}
