/*
 * Fetches TV show data from remote APIs and turns it into domain models for a stream-statistics
 * data source. Each public method gets an API client by calling its creator lambda. It chains the
 * request and mapping steps through the private Result helpers at the end of the file, then
 * returns the mapped value or throws. A single-show lookup also parses the show's start time and
 * asks the channel for recordings at that moment. A failed recording lookup is only logged and
 * gives null. Every helper checks whether the coroutine is still active before it treats a
 * CancellationException as an ordinary failure.
 */
package de.galronia.app.data.tvshow

import app.data.date.DateParsingMapper
import app.data.date.RemoteDateToStringMapper
import de.galronia.app.data.tvshow.mapper.TvLiveVideoReferenceResponseToTvUrlObjectsMapper
import de.galronia.app.data.tvshow.mapper.TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper
import de.galronia.app.data.tvshow.mapper.TvShowResponseWithProductDisplayedCountToDomainModelMapper
import de.galronia.app.data.tvshow.model.TvShowResponseModel
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.domain.tvshow.model.TvUrlObject
import de.galronia.app.domain.tvshow.model.TvUrlObjects
import de.galronia.app.domain.tvshow.model.VideoSourceUrls
import app.error.mapper2.ThrowableToErrorMapper
import kotlinx.coroutines.ensureActive
import logging.Logger2
import app.zenvivel.statistics.StreamStatisticsDataSource
import app.tvshow.TvLiveVideoApi
import app.tvshow.TvShowApi
import app.video.TvChannelApi
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * The creator lambdas are called on each request, so each call uses whatever client instance its
 * lambda returns at that moment.
 */
internal class TvShowRepositoryImpl(
    private val tvServiceCreator: () -> TvLiveVideoApi,
    private val tvShowServiceCreator: () -> TvShowApi,
    private val videoServiceCreator: () -> TvChannelApi,
    private val tvLiveVideoReferenceResponseToTvUrlObjectsMapper: TvLiveVideoReferenceResponseToTvUrlObjectsMapper,
    private val withProductsCountMapper: TvShowResponseWithProductDisplayedCountToDomainModelMapper,
    private val tvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper: TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper,
    private val remoteDateStringToDateMapper: DateParsingMapper.CachedDateParser,
    private val dateToRemoteDateStringMapper: RemoteDateToStringMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper
) : StreamStatisticsDataSource {

    /**
     * Any failure, whether from the request, the date parsing or the mapping, goes to
     * getOrThrowErrorPcg with the show id in the message.
     */
    override suspend fun fetchStatisticsByTimestamp(tvShowId: Long): TvShow.WithVideoInformation =
        tvShowServiceCreator()
            .runSuspendCatching { it.getTvShow(tvShowId) }
            .mapSuspendCatching { it.toTvShowWithVideoInformation() }
            .getOrThrowErrorPcg(throwableToErrorMapper) { "Can't get tv show details for id $tvShowId" }

    override suspend fun fetchStatisticsBetweenDates(
        startDate: Date,
        endDate: Date
    ): List<TvShow.WithProductsDisplayedCount> {

        // Formatting the dates inside the Result chain means a formatting error is handled the
        // same way as a failed schedule request.
        return runSuspendCatching {
            mapStartAndEndDates(dateToRemoteDateStringMapper, startDate, endDate)
        }
            .mapSuspendCatching { (start, end) ->
                tvShowServiceCreator()
                    .getTvSchedule(null, dateStart = start, dateEnd = end)
            }
            .mapSuspendCatching { withProductsCountMapper.mapIterable(it.shows) }
            .getOrThrowErrorPcg(throwableToErrorMapper) { "Can't get tv schedule from $startDate to $endDate" }
    }

    /**
     * Unlike the other two public methods, this one logs a failure and rethrows it without
     * throwableToErrorMapper. The log text speaks of mapping, but it is also written when the
     * request itself fails.
     */
    override suspend fun fetchStatisticsByShowId(showId: String): TvUrlObjects =
        tvServiceCreator()
            .runSuspendCatching { it.getTvLiveVideoReference(showId) }
            .mapSuspendCatching {
                // Only the urls of the mapper's result are kept; they are wrapped in a new
                // TvUrlObjects.
                TvUrlObjects(tvLiveVideoReferenceResponseToTvUrlObjectsMapper.map(it).urls)
            }
            .onSuspendFailure {
                Logger2.errorLogger.error(
                    it,
                    "Couldn't map live tv video reference into ${TvUrlObjects::class.simpleName}"
                )
            }
            .getOrThrowSuspend()

    /**
     * Integer division truncates milliseconds to whole seconds, so for example 1_700_999 ms
     * becomes 1700.
     */
    private val Date.timeSeconds: Long
        get() = time / 1000

    private suspend fun getVideoSourceUrlsOrNull(
        sourceUrl: String,
        date: Date
    ): VideoSourceUrls? = videoServiceCreator()
        .runSuspendCatching { it.getHourlyRecordings(sourceUrl, date.timeSeconds) }
        .mapSuspendCatching {
            // Both values come from the first video source. The URL is null when there is no
            // source, or when that source has an empty sources list.
            it.run {
                VideoSourceUrls(
                    sourceUrl = getFirstVideoSource()?.sources?.firstOrNull()?.src,
                    previewImageUrl = getFirstVideoSource()?.poster
                )
            }
        }
        .onSuspendFailure {
            Logger2.errorLogger.warn(
                it,
                "Could not get ${VideoSourceUrls::class.simpleName} from TV Channel: $sourceUrl at $date"
            )
        }
        .getOrNullSuspend()

    /**
     * A Pair is returned so that the caller can destructure it into (start, end).
     */
    private suspend fun mapStartAndEndDates(
        dateToStringMapper: RemoteDateToStringMapper,
        startDate: Date,
        endDate: Date
    ) = dateToStringMapper.map(startDate) to dateToStringMapper.map(endDate)

    /**
     * A recording lookup that fails only leaves the video URLs null. A failure to parse dateTime
     * or to map the show is logged and rethrown.
     */
    private suspend fun TvShowResponseModel.WithProductSkuList.toTvShowWithVideoInformation(): TvShow.WithVideoInformation =
        runSuspendCatching { remoteDateStringToDateMapper.map(dateTime) }
            .mapSuspendCatching { startDate ->
                getVideoSourceUrlsOrNull(channel, startDate) to startDate
            }
            .mapSuspendCatching { (videoSourceUrls, startDate) ->
                tvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper.map(
                    TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper.TvShowResponseModelDateAndVideoUrls(
                        this,
                        startDate,
                        videoSourceUrls
                    )
                )
            }
            .onSuspendFailure {
                Logger2.errorLogger.error(
                    it,
                    "Could not transform ${TvShowResponseModel::class.simpleName}: " +
                        "$this to ${TvShow::class.simpleName}"
                )
            }
            .getOrThrowSuspend()
}

// Like runCatching, but a caught cancellation is rethrown when the calling coroutine is no longer active.
private suspend inline fun <T, R> T.runSuspendCatching(block: (T) -> R): Result<R> =
    try {
        Result.success(block(this))
    } catch (throwable: Throwable) {
        // ensureActive throws only when this coroutine's own job is cancelled. Otherwise the
        // CancellationException is kept as an ordinary failure.
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Result.failure(throwable)
    }

// Passes a failure on unchanged, otherwise maps the value like runSuspendCatching.
private suspend inline fun <T, R> Result<T>.mapSuspendCatching(transform: (T) -> R): Result<R> {
    if (isFailure) {
        val throwable = exceptionOrNull()
        if (throwable is CancellationException) coroutineContext.ensureActive()
        // The fallback exception only gives Result.failure the non-null Throwable it requires.
        return Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
    }
    // At this point the Result is a success, so getOrThrowSuspend just unwraps the value.
    return runSuspendCatching { transform(it.getOrThrowSuspend()) }
}

private suspend inline fun <T> Result<T>.getOrThrowSuspend(): T {
    // Follows the same cancellation rule, then getOrThrow rethrows any stored exception.
    if (exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
    return getOrThrow()
}

private suspend inline fun <T> Result<T>.onSuspendFailure(action: (Throwable) -> Unit): Result<T> {
    val throwable = exceptionOrNull()
    if (throwable != null) {
        // The cancellation check runs before action, so no log is written when the job itself has
        // been cancelled.
        if (throwable is CancellationException) coroutineContext.ensureActive()
        action(throwable)
    }
    return this
}

private suspend inline fun <T> Result<T>.getOrNullSuspend(): T? {
    // On success the value is returned at once. On failure, null is returned after the
    // cancellation check.
    val throwable = exceptionOrNull() ?: return getOrNull()
    if (throwable is CancellationException) coroutineContext.ensureActive()
    return null
}
