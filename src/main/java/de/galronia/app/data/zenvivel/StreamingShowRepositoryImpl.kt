/*
 * Loads recommended streaming shows and posts once at construction into a state flow, then keeps
 * that state current by reducing each live socket status update onto it. Observers read the state
 * through getFollowViewModel and getIsLiveShowPresentInShowAndPostsFlow, which both skip the
 * initial null. A status update may trigger a single show fetch through getStreamingShow before it
 * is reduced. startLiveStream and stopLiveStream connect and disconnect the socket source the
 * collector reads from. The other methods wrap single REST calls for following, upcoming shows and
 * statistics, log failures with Timber and hand them to throwableToErrorMapper.
 */
package de.galronia.app.data.zenvivel

import annotations.Serializer
import app.streaming.api.StreamingApi
import auth.AccessTokenFormatter
import de.galronia.app.data.zenvivel.common.follow.model.FollowStateResponse
import de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsAndPostsMapper
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsMapper
import de.galronia.app.data.zenvivel.player.mapper.StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper
import de.galronia.app.data.zenvivel.util.StreamingShowResponseConverter
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import app.error.mapper2.ThrowableToErrorMapper
import app.follow.mapper.StreamerToggleFollowingMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.util.collections.throwIfNotSuccessful
import app.data.preferences.SettingsStore
import app.domain.zenvivel.SocialLiveShowRepository
import app.show.ShowMapper
import app.show.UpcomingShowMapper
import jalrezo.ShowAndCustomerIdMapper
import streamingsocket.StreamingShowsSocketDataSource
import app.zenvivel.stream.ShowUpdate
import app.zenvivel.stream.StreamShowsReducer
import app.zenvivel.stream.StreamingShowsReducer
import timber.log.Timber

/**
 * streamingShowServiceCreator is invoked at the start of every request, so no StreamingApi
 * instance is held by this class.
 */
internal class StreamingShowRepositoryImpl(
    defaultDispatcher: CoroutineDispatcher,
    private val streamingShowServiceCreator: () -> StreamingApi,
    private val followStreamerToFollowRequestBodyMapper: StreamerToggleFollowingMapper,
    showAndCustomerIdToShowAndCustomerIdRequestBodyMapper: ShowAndCustomerIdMapper,
    private val streamingShowResponseModelToShowMapper: ShowMapper,
    private val streamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper: StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val accessTokenFormatter: AccessTokenFormatter,
    private val showResponseModelToUpcomingShowMapper: UpcomingShowMapper,
    private val streamingShowResponseToStreamingShowsAndPostsMapper: StreamingShowResponseToStreamingShowsAndPostsMapper,
    private val preferencesDataSource: SettingsStore,
    private val streamingShowsSocketDataSource: StreamingShowsSocketDataSource,
    private val streamShowsAndPostsWithShowStatusUpdateReducer: StreamShowsReducer,
    streamingShowResponseToStreamingShowsMapper: StreamingShowResponseToStreamingShowsMapper,
    streamingShowsWithShowStatusUpdateReducer: StreamingShowsReducer
) : SocialLiveShowRepository, StreamingShowResponseConverter {

    /**
     * Written by setShow, read by getShow and reset to null by clear; the show list state does not
     * depend on it.
     */
    private var currentShow: Show? = null

    /**
     * With a SupervisorJob, a failing child launched here does not cancel the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    /**
     * Null means the first load has not finished or has failed; readers filter it out and socket
     * updates are skipped while it holds.
     */
    private val streamShowsAndPostsState: MutableStateFlow<StreamShowsAndPosts?> =
        MutableStateFlow(null)

    init {
        scope.launch {
            // A failed first load leaves the state null, and refreshStreamShowsAndPosts is then
            // the way to fill it.
            streamShowsAndPostsState.value =
                runCatchingNonCancellation { getStreamShowsAndPosts() }.getOrElseNonCancellation { null }
            // Runs only after the first load returns, so socket messages are collected only from
            // that point on.
            initializeStreamingShowsAndPostsSocketCollectionWithSocketMessage()
        }
    }

    private suspend fun initializeStreamingShowsAndPostsSocketCollectionWithSocketMessage() {
        runCatchingNonCancellation {
            // Every message is reduced in order. A newer message waits until the running reduction,
            // such as the show fetch inside toShowStatusUpdate, has finished.
            streamingShowsSocketDataSource.getSocket().filterIsInstance<StreamingShowsMessage.Update>().onEach { updateStreamShowsAndPostsWithSocketMessage(it) }.collect()
        }.onFailureNonCancellation {
            // After a failure the socket flow is not collected again for the lifetime of this
            // instance.
            Timber.e(it, "Failed to collect streaming show message flow")
        }
    }

    private suspend fun updateStreamShowsAndPostsWithSocketMessage(
        update: StreamingShowsMessage.Update
    ) {
        // Updates can only be reduced onto an existing state, so an update arriving while the
        // state is null is skipped. If the state changes while reducing, the update is reduced
        // again onto the newer state.
        while (true) {
            val oldStreamShowsAndPosts = streamShowsAndPostsState.value ?: return
            // The reduction can suspend on a network fetch, so the state may have been replaced by
            // a refresh meanwhile.
            val updated = reduceStreamShowsAndPosts(update, oldStreamShowsAndPosts)
            // compareAndSet compares by equality; if a refresh replaced the state, the loop
            // rereads it and reduces the same update again, which can fetch the show a second
            // time.
            if (streamShowsAndPostsState.compareAndSet(oldStreamShowsAndPosts, updated)) return
        }
    }

    /**
     * first throws NoSuchElementException when no FollowingState rawValue equals followStatus; in
     * followStreamer that failure is handed to throwableToErrorMapper.
     */
    private fun mapToFollowingState(response: FollowStateResponse) = FollowingState
        .entries
        .first { it.rawValue == response.followStatus }

    override suspend fun getStreamingShow(identifier: String): Show =
        streamingShowServiceCreator()
            .runCatchingNonCancellation {
                // A cancellation of the caller is rethrown by the helpers below; any other failure
                // is logged, then passed to getOrThrowErrorPcg with throwableToErrorMapper.
                getShow(identifier)
                    .let { streamingShowResponseModelToShowMapper.map(it) }
            }.onFailureNonCancellation {
                Timber.e(it, "Failed to get stream show")
            }.getOrThrowErrorPcg(throwableToErrorMapper)

    override fun setShow(show: Show) {
        currentShow = show
    }

    override fun getShow(): Show? {
        return currentShow
    }

    @Serializer
    override suspend fun getFollowedCreatorIds(identifier: String): List<String> =
        streamingShowServiceCreator().runCatching {
            // The identifier goes through accessTokenFormatter before being sent, together with
            // the fixed "SHOP_APP" value.
            getFollowedStreamers(
                accessTokenFormatter.format(identifier),
                "SHOP_APP"
            ).followedStreamerIds
        }.onFailure {
            Timber.e(it, "Couldn't get followed streamer Ids")
        }.getOrThrowErrorPcg(throwableToErrorMapper)

    override suspend fun startLiveStream() {
        // Feeds the socket flow that the collector started in init is reading.
        streamingShowsSocketDataSource.connect()
    }

    override suspend fun trackStreamShareEventForStatistics(
        information: StreamStatisticsInformation,
        userId: String
    ) {
        runCatching {
            // The request body is built from the statistics information paired with the user id.
            val streamStatisticsRequest =
                streamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper.map(
                    StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper
                        .StreamStatisticsInformationAndUserId(information, userId)
                )
            // throwIfNotSuccessful turns a non-successful response into a failure, which is logged
            // and then mapped.
            streamingShowServiceCreator()
                .postShares(streamStatisticsRequest)
                .throwIfNotSuccessful()
        }.onFailure {
            Timber.e(it, "Failed to track stream share for statistics")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Supplies the mapper required by StreamingShowResponseConverter.
     */
    override val mapper get() = streamingShowResponseToStreamingShowsAndPostsMapper

    override suspend fun trackStreamHeartBeatForStatistics(
        information: StreamStatisticsInformation,
        userId: String
    ) {
        runCatching {
            val streamStatisticsRequest =
                streamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper.map(
                    StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper
                        .StreamStatisticsInformationAndUserId(information, userId)
                )
            // Same request body as the share event, sent to the viewer heartbeat endpoint.
            streamingShowServiceCreator()
                .postViewerHeartbeat(streamStatisticsRequest)
                .throwIfNotSuccessful()
        }.onFailure {
            Timber.e(it, "Failed to track stream viewer for statistics")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun trackStreamViewEventForStatistics(
        information: StreamStatisticsInformation,
        userId: String
    ) {
        runCatching {
            val streamStatisticsRequest =
                streamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper.map(
                    StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper
                        .StreamStatisticsInformationAndUserId(information, userId)
                )
            // Same request body again, sent to the views endpoint.
            streamingShowServiceCreator()
                .postViews(streamStatisticsRequest)
                .throwIfNotSuccessful()
        }.onFailure {
            Timber.e(it, "Failed to track stream view for statistics")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    @Serializer
    override fun getFollowViewModel(): Flow<StreamShowsAndPosts> =
        streamShowsAndPostsState.filterNotNull()

    @Serializer
    override suspend fun refreshStreamShowsAndPosts() {
        runCatchingNonCancellation {
            val result = getStreamShowsAndPosts()
            // On failure the previous state stays; a success after a failed first load lets later
            // socket updates be reduced again.
            streamShowsAndPostsState.value = result
        }.onFailureNonCancellation { Timber.e(it, "could not refresh show and posts") }
    }

    override fun clear() {
        // Leaves the show list state and the fullscreen preference untouched.
        currentShow = null
    }

    override fun setPlayerVisible(visible: Boolean) {
        // Stored as the fullscreen preference, which isLive reads back.
        preferencesDataSource.setFullscreen(visible)
    }

    @Serializer
    override suspend fun followStreamer(
        streamerId: String,
        information: StreamerToggleFollowingInformation
    ): FollowingState = runCatching {
        // The same information value that unfollowStreamer passes field by field is mapped here
        // into one request body.
        val followRequestBody = followStreamerToFollowRequestBodyMapper.map(information)
        // The streamer id is formatted by accessTokenFormatter, and the returned follow status is
        // matched to a FollowingState.
        streamingShowServiceCreator().followCreator(
            accessTokenFormatter.format(streamerId),
            followRequestBody
        ).let(::mapToFollowingState)
    }.getOrThrowErrorPcg(throwableToErrorMapper)

    override suspend fun getUpcomingShows(): List<Show> = runCatchingNonCancellation {
        // The callback given to mapValid ignores both of its arguments; any failure, including
        // from the mapper, is mapped and thrown directly.
        showResponseModelToUpcomingShowMapper.mapValid(streamingShowServiceCreator().getUpcomingShows()) { _, _ -> }
    }.getOrElseNonCancellation { throw throwableToErrorMapper.map(it) }

    override suspend fun stopLiveStream() {
        streamingShowsSocketDataSource.disconnect()
    }

    @Serializer
    override suspend fun unfollowStreamer(streamerId: String, information: StreamerToggleFollowingInformation) {
        streamingShowServiceCreator().runCatchingNonCancellation {
            // Creator id, customer number and the context fields are sent as separate arguments,
            // followed by the fixed "SHOP_APP" value.
            unfollowCreator(
                accessTokenFormatter.format(streamerId),
                information.creatorId,
                information.customerNumber,
                information.context.origin,
                information.context.streamerName,
                information.context.customerUsername,
                information.context.originId,
                "SHOP_APP"
            )
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    @Serializer
    override fun getIsLiveShowPresentInShowAndPostsFlow(): Flow<Boolean> =
        streamShowsAndPostsState.filterNotNull().map { it.liveShows.firstOrNull() != null }

    @Serializer
    private suspend fun getStreamShowsAndPosts() =
        streamingShowServiceCreator().runCatching {
            // Asks for recommended shows with the "CLASSIC" argument and converts the response
            // with toStreamShowsAndPosts.
            val streamedShowsResponse = getRecommendedShows("CLASSIC")
            streamedShowsResponse.toStreamShowsAndPosts()
        }.onFailure {
            Timber.e(it, "Failed to get stream shows and posts")
        }.getOrThrowErrorPcg(throwableToErrorMapper)

    @Serializer
    private suspend fun reduceStreamShowsAndPosts(
        update: StreamingShowsMessage.Update,
        current: StreamShowsAndPosts
    ): StreamShowsAndPosts = runCatchingNonCancellation {
        // toShowStatusUpdate may suspend on a show fetch before the reducer runs.
        streamShowsAndPostsWithShowStatusUpdateReducer.reduce(current, update.toShowStatusUpdate())
    }.onFailureNonCancellation {
        // Any failure, such as a failed show fetch or an unmatched status, keeps current; the
        // caller's compareAndSet then stores the same value and the update has no effect.
        Timber.e(it, "Reducing StreamShowsAndPosts with ShowUpdate failed")
    }.getOrElseNonCancellation { current }

    override fun isLive(): Boolean {
        return preferencesDataSource.isFullscreen
    }

    // Some statuses carry the freshly fetched show, the others only the show id
    private suspend fun StreamingShowsMessage.Update.toShowStatusUpdate() =
        when (info.status.ordinal) {
            // Each of these messages costs one network call through getStreamingShow, whose
            // failure drops the update in reduceStreamShowsAndPosts.
            0, 1, 3, 4, 5 -> ShowUpdate.WithShow(info.status, getStreamingShow(info.showId))
            2, 6, 7 -> ShowUpdate.WithShowId(info.status, info.showId)
            else -> throw NoWhenBranchMatchedException()
        }
}

/**
 * Like [runCatching], but a caught [CancellationException] is rethrown
 * when the calling coroutine itself has been cancelled.
 */
private suspend inline fun <T, R> T.runCatchingNonCancellation(block: T.() -> R): Result<R> =
    try {
        // Any throwable, including errors, becomes a failed Result.
        Result.success(block())
    } catch (throwable: Throwable) {
        // ensureActive throws only when the caller's own context is cancelled; a
        // CancellationException from elsewhere, such as a timed-out inner call, stays an ordinary
        // failure.
        if (throwable is CancellationException) currentCoroutineContext().ensureActive()
        Result.failure(throwable)
    }

/** Like [onFailure], but rethrows when the calling coroutine has been cancelled. */
private suspend inline fun <T> Result<T>.onFailureNonCancellation(action: (Throwable) -> Unit): Result<T> {
    // Does nothing on success and returns the same Result either way so that calls can be chained.
    exceptionOrNull()?.let { exception ->
        if (exception is CancellationException) currentCoroutineContext().ensureActive()
        action(exception)
    }
    return this
}

/** Like [getOrElse], but rethrows when the calling coroutine has been cancelled. */
private suspend inline fun <R, T : R> Result<T>.getOrElseNonCancellation(onFailure: (Throwable) -> R): R {
    // On success returns the value; getOrThrow cannot throw here because the exception is null.
    val exception = exceptionOrNull() ?: return getOrThrow()
    if (exception is CancellationException) currentCoroutineContext().ensureActive()
    // The fallback runs only after the cancellation check, so a cancelled caller never receives
    // the fallback value.
    return onFailure(exception)
}
