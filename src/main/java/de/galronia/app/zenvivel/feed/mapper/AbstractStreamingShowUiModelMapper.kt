/*
 * Holds the shared helpers for mappers that turn a domain value of type T into a UI model R. Each
 * helper hands one field conversion to an injected single-purpose mapper and logs any failure
 * through Logger.e. Subclasses call these helpers while building their own result. All helpers but
 * the starting-date label rethrow after logging, so one failed field aborts the whole mapping.
 */
package de.galronia.app.zenvivel.feed.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.model.Recording
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import java.util.Date

/**
 * The dispatcher is only passed on to BaseMapper and is not kept here. R is bounded by
 * StreamingShowUiModel, so the nested Profile, Recording and TimeOffset types line up with R.
 */
abstract class AbstractStreamingShowUiModelMapper<T : Any, R : StreamingShowUiModel>(
    private val dateToShowStartingDateLabelMapper: RelativeTimeMapper,
    private val recordingToStreamingShowUiModelRecordingMapper: RecordingUiMapper,
    private val timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper: TimeOffsetUiMapper,
    private val showToStreamingShowUiModelProfileMapper: ShowProfileMapper,
    private val dateToIsShowPlayableMapper: StartsSoonMapper,
    defaultDispatcher: CoroutineDispatcher,
): BaseMapper<T, R>(defaultDispatcher) {

    // Mapping failures are logged and then rethrown.
    suspend fun getProfile(show: Show): StreamingShowUiModel.Profile =
        runCatching { showToStreamingShowUiModelProfileMapper.map(show) }
            .onFailure { Logger.e(it, "Failed to map show: $show to show ui model profile") }
            .getOrThrow()

    /**
     * A failure is rethrown rather than defaulting to false, so callers never see a guessed
     * playability.
     */
    suspend fun isWithinPlayableTime(date: Date): Boolean =
        runCatching { dateToIsShowPlayableMapper.map(date) }
            .onFailure { Logger.e(it, "Failed to map date: $date to isShowPlayable boolean") }
            .getOrThrow()

    // Failures are logged and yield null instead of being rethrown; cancellation is rethrown.
    suspend fun toStartingDateLabelOrNull(date: Date): String? =
        runCatching { dateToShowStartingDateLabelMapper.map(date) }
            .onFailure { Logger.e(it, "Failed to map date: $date to starting date label") }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()

    /**
     * The whole recording is put into the log message through its string form.
     */
    suspend fun toUiRecording(recording: Recording): StreamingShowUiModel.Recording =
        runCatching { recordingToStreamingShowUiModelRecordingMapper.map(recording) }
            .onFailure { Logger.e(it, "Failed to map recording: $recording to recording ui model") }
            .getOrThrow()

    /**
     * Takes only the time offset of a recorded show, so it applies to recorded shows alone.
     */
    suspend fun toUiTimeOffset(timeOffset: Show.Recorded.TimeOffset): StreamingShowUiModel.TimeOffset =
        runCatching { timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper.map(timeOffset) }
            .onFailure { Logger.e(it, "Failed to map time offset: $timeOffset to time offset ui model") }
            .getOrThrow()
}
