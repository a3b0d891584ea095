/*
 * Converts domain shows into feed UI models for a creator profile. mapItem branches on the show
 * variant and hands it to one builder per variant. Each builder copies the shared fields, turns
 * null URLs into empty strings, makes the lists immutable and gets the profile through the
 * inherited getProfile. The label, playability, recording and time offset helpers come from the
 * base class, which receives the mappers passed to it. Only the recorded show's stream date label
 * uses the mapper this class keeps.
 */
package de.galronia.app.zenvivel.creatorprofile.mapper

import app.ui.mapper.RelativeDateMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.mapper.AbstractStreamingShowUiModelMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.collections.immutable.toImmutableList
import logging.Logger
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import java.util.Date

/**
 * Five mappers and the dispatcher go straight to the base constructor. The RelativeDateMapper is
 * kept as a field because only toStreamDateLabelOrNull uses it.
 */
class StreamShowToFeedShowUiModelMapper(
    dateToShowStartingDateLabelMapper: RelativeTimeMapper,
    recordingToStreamingShowUiModelRecordingMapper: RecordingUiMapper,
    timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper: TimeOffsetUiMapper,
    showToStreamingShowUiModelProfileMapper: ShowProfileMapper,
    dateToIsShowPlayableMapper: StartsSoonMapper,
    private val recordedShowStartedAtDateToStreamPlaybackLabelMapper: RelativeDateMapper,
    defaultDispatcher: CoroutineDispatcher
) : AbstractStreamingShowUiModelMapper<Show, FeedShowUiModel>(
    dateToShowStartingDateLabelMapper,
    recordingToStreamingShowUiModelRecordingMapper,
    timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper,
    showToStreamingShowUiModelProfileMapper,
    dateToIsShowPlayableMapper,
    defaultDispatcher
) {

    /**
     * The when has no else branch and is used as a value, so it compiles only while it covers
     * every Show variant. A new variant therefore fails to build until a branch is added here.
     */
    override suspend fun mapItem(item: Show): FeedShowUiModel = when (item) {
        is Show.Live -> toLiveShowUiModel(item)
        is Show.Upcoming -> toUpcomingShowUiModel(item)
        is Show.Recorded -> toRecordedShowUiModel(item)
    }

    /**
     * Live and recorded shows always get FollowUiState.Hidden. playbackUrl and startedAtDate are
     * passed on unchanged, unlike the three URL fields, which fall back to "".
     */
    private suspend fun toLiveShowUiModel(show: Show.Live) = FeedShowUiModel.Live(
        id = show.id,
        afterShowCurtainUrl = show.afterShowCurtainUrl.orEmpty(),
        previewImageUrl = show.previewImageUrl.orEmpty(),
        firstFrame = show.firstFrame.orEmpty(),
        profile = getProfile(show),
        productSkus = show.productSkus.toImmutableList(),
        categories = show.categories.toImmutableList(),
        followUiState = FollowUiState.Hidden,
        playbackUrl = show.playbackUrl,
        startedAtDate = show.startedAtDate
    )

    /**
     * startingDateLabel and isPlayable both come from the same startingDate. isPlayable is decided
     * by the inherited isWithinPlayableTime, not by anything stored on the show.
     */
    private suspend fun toUpcomingShowUiModel(show: Show.Upcoming): FeedShowUiModel.Upcoming.Creator {
        return FeedShowUiModel.Upcoming.Creator(
            // The starting date label is resolved before the profile.
            startingDateLabel = toStartingDateLabelOrNull(show.startingDate),
            id = show.id,
            afterShowCurtainUrl = show.afterShowCurtainUrl.orEmpty(),
            previewImageUrl = show.previewImageUrl.orEmpty(),
            firstFrame = show.firstFrame.orEmpty(),
            profile = getProfile(show),
            productSkus = show.productSkus.toImmutableList(),
            categories = show.categories.toImmutableList(),
            playbackUrl = show.playbackUrl,
            startingDate = show.startingDate,
            isPlayable = isWithinPlayableTime(show.startingDate)
        )
    }

    /**
     * Recordings and time offsets are converted one at a time in list order, so the UI lists keep
     * the domain order. An empty list gives an empty immutable list. streamDateLabel is null when
     * the date mapper throws.
     */
    private suspend fun toRecordedShowUiModel(show: Show.Recorded) = FeedShowUiModel.Recorded(
        id = show.id,
        afterShowCurtainUrl = show.afterShowCurtainUrl.orEmpty(),
        previewImageUrl = show.previewImageUrl.orEmpty(),
        firstFrame = show.firstFrame.orEmpty(),
        profile = getProfile(show),
        productSkus = show.productSkus.toImmutableList(),
        categories = show.categories.toImmutableList(),
        followUiState = FollowUiState.Hidden,
        recordings = show.recordings.map { recording -> toUiRecording(recording) }.toImmutableList(),
        timeOffsets = show.timeOffsets.map { timeOffset -> toUiTimeOffset(timeOffset) }.toImmutableList(),
        streamDateLabel = show.startedAtDate.toStreamDateLabelOrNull()
    )

    /**
     * runCatching catches every Throwable. The logging step runs before the rethrow step, so a
     * cancellation is logged too before it propagates.
     */
    private suspend fun Date.toStreamDateLabelOrNull(): String? {
        // Any failure from the label mapper is logged with the offending date and turns into null,
        // so one unmappable date leaves the recorded show without a label instead of failing its
        // whole mapping. A cancellation is rethrown.
        return recordedShowStartedAtDateToStreamPlaybackLabelMapper.runCatching { map(this@toStreamDateLabelOrNull) }
            .onFailure { throwable -> Logger.e(throwable, "Could not map $this to stream date label.") }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
    }
}
