/*
 * Builds and keeps the state of a list of upcoming show teasers and handles the follow, click and
 * tracking actions on it. One coroutine combines the upcoming shows and their products, the user
 * information derived from the session and a follow-toggle counter. It looks up each creator's
 * following state, maps the result to a StreamTeaserUiState and publishes it in a state flow. A
 * follow toggle waits for loaded user information, shows Loading on the creator's items, calls the
 * toggle use case, patches the state and bumps the counter so the list is built again. Tracking
 * reads a module name, a count and event information from the current Complete state, then fires
 * events in their own coroutines. Most helpers wrap one call in a Result, log a failure and return
 * a fallback, rethrowing a CancellationException only when their own coroutine is no longer
 * active.
 */
package de.galronia.app.zenvivel.show.upcoming

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.show.upcoming.trackEvent as trackEventLogged
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.zenvivel.common.follow.mapper.FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.viewmodel.StreamerFollowViewModel
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.show.upcoming.mapper.UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState.Hidden
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import upcoming.mapper.CompleteStateMapper.CompleteTeaserUiState
import de.galronia.app.zenvivel.show.upcoming.mapper.UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper.UpcomingWithShowAndFollowingState
import follow.FollowingStateToFollowUiStateMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.streaming.mapping.FeedShowStatusMapper
import app.session.flow.SessionFlowHolder
import swipeup.GetSwipeUpAnimationViewVisibilityUseCase
import swipeup.SetSwipeUpAnimationViewVisibilityUseCase
import app.tracking.streaming2.ShowListStreamingTrackingEventInformationAndCount
import upcoming.mapper.CompleteStateMapper
import upcoming.mapper.ErrorToUiStateMapper
import upcoming.mapper.ShowAndIndexMapper
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.zenvivel.feed.upcomingstreams.model.TeaserStreamEffect

/**
 * The list state is owned here: it is filled by the combined collection started in init and
 * patched in place by the follow and swipe-up methods. The user information and the toggle counter
 * feed that collection, so a change to either rebuilds the whole list.
 */
internal class UpcomingShowTeaserViewModel(
    sessionFlowProviderDelegate: SessionFlowHolder,
    internal val trackStreamingEventUseCase: TrackStreamingEventUseCase,
    private val trackListViewUseCase: TrackListViewUseCase,
    internal val trackListClickUseCase: TrackListClickUseCase.Products,
    internal val getUpcomingShowAndProductListUseCase: GetUpcomingShowAndProductListUseCase,
    private val getUserDetailsUseCase: GetUserDetailsUseCase,
    private val toggleStreamerFollowingStateUseCase: ToggleStreamerFollowingStateUseCase,
    internal val trackScreenUseCase: TrackScreenUseCase,
    private val getSwipeUpAnimationViewVisibilityUseCase: GetSwipeUpAnimationViewVisibilityUseCase,
    internal val setSwipeUpAnimationViewVisibilityUseCase: SetSwipeUpAnimationViewVisibilityUseCase,
    internal val upcomingShowAndFollowingStateToUpcomingStreamsUiModelMapper: UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper,
    private val upcomingShowToTeaserStreamCompleteUiStateMapper: CompleteStateMapper,
    private val throwableToTeaserStreamShowErrorUiStateMapper: ErrorToUiStateMapper,
    private val followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper: FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper,
    private val followingStateToFollowUiStateMapper: FollowingStateToFollowUiStateMapper,
    private val feedShowUiModelToModuleNameMapper: FeedShowStatusMapper,
    private val upcomingShowToStreamingTrackingEventInformationShowListMapper: ShowAndIndexMapper,
    private val getStreamersFollowingStateMapUseCase: GetStreamersFollowingStateMapUseCase,
    private val navigationTrackingManager: NavigationTrackingManager,
) : StreamerFollowViewModel() {

    // Created with no replay buffer, so a value emitted while nothing collects is not kept for
    // later collectors.
    private val _teaserEvents = MutableSharedFlow<MainUpcomingEvents>()

    val teaserEvents = _teaserEvents.asSharedFlow()

    // Starts as Loading. After that the collection replaces the whole value, while
    // updateFollowState and setSwipeUpAnimationViewVisibility change it only when it is Complete.
    private val _uiState = MutableStateFlow<StreamTeaserUiState>(StreamTeaserUiState.Loading)

    val teaserState = _uiState.asStateFlow()

    // Only a change of customer id fetches user details again. For example, a session going from
    // null to id "123" triggers one fetch, and repeated sessions with "123" trigger none. Until
    // the first result arrives, and after any failed fetch, the value is NotAvailable.
    val userInformation: StateFlow<UserInformation> =
        sessionFlowProviderDelegate.sessionFlow
            .map { session -> session?.customerId }
            .distinctUntilChanged()
            .map { userId -> getUserPersonalInformation(userId) }
            .stateInWithLifecycle(viewModelScope, UserInformation.NotAvailable)

    // Only changes to this value matter, not the number itself. A state flow drops a value equal
    // to the current one, so each successful toggle adds one (0 to 1, then 1 to 2) to make combine
    // run again.
    private val followToggles = MutableStateFlow(0)

    init {
        // Declared after userInformation and followToggles, so both exist before the collection
        // reads them. Loading starts as soon as the view model is built.
        collectTeaseStreamsFeedUiState()
    }

    internal fun collectTeaseStreamsFeedUiState() {
        // The collection runs until viewModelScope is cancelled. A new value from any of the three
        // combined flows runs the lambda again with the latest value of each.
        viewModelScope.launch {
            // catch sits after map, so it handles failures both from the use case and from the
            // mapping. Once it emits the error state the flow completes, and no later lists
            // arrive.
            // The shows and their products, with the creators' following states for the current user.
            // Looked up again after each follow toggle: a lookup that ran while the toggle did may write the older state over it.
            combine(getUpcomingShowAndProductListUseCase.getUpcomingShowAndProducts(), userInformation, followToggles) { showsAndProducts, _, _ ->
                    val followingStates = toStreamersFollowingStateMapOrNull(ArrayList(showsAndProducts.keys.map { it.creator.id }))
                    // A creator missing from the following map is shown as Hidden. For example,
                    // shows by creators A and B with the map {A: Following} give A Following and B
                    // Hidden. If the lookup itself fails, every requested creator comes back as
                    // Unfollowed instead.
                    upcomingShowAndFollowingStateToUpcomingStreamsUiModelMapper.mapValid(
                        showsAndProducts.map { (show, products) -> UpcomingWithShowAndFollowingState(show, products, followingStates[show.creator.id] ?: Hidden) },
                    ) { _, _ -> }
                }
                .map { uiModels ->
                    getTeaserStreamFeedUiStateWith(uiModels)
                }
                .catch { cause ->
                    val errorState = toErrorState(cause)
                    emit(errorState)
                }
                .flowOn(Dispatchers.Default)
                .collect { state ->
                    _uiState.update { state }
                }
        }
    }

    // Reads the swipe-up visibility and maps it together with the teaser list to a Complete state.
    // A failure here is logged and turned into an error state that is returned as an ordinary
    // value. So, unlike the catch in the collection, it does not end the flow, and a later
    // emission can still bring a Complete state.
    private suspend fun getTeaserStreamFeedUiStateWith(
        teaserList: List<FeedShowUiModel.Upcoming.TeaserDetail>,
    ): StreamTeaserUiState {
        val result: Result<StreamTeaserUiState.Complete> = try {
            val isSwipeUpAnimationViewVisible = getSwipeUpAnimationViewVisibilityUseCase()
            Result.success(
                upcomingShowToTeaserStreamCompleteUiStateMapper.map(
                    CompleteTeaserUiState(teaserList, isSwipeUpAnimationViewVisible),
                ),
            )
        } catch (throwable: Throwable) {
            // A cancellation is only rethrown when the coroutine itself was cancelled
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        // The failure is logged once here, and getOrElse then turns the same throwable into the
        // error state.
        return result
            .onFailure { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.errorLogger.e(
                    throwable,
                    "Could not map ${teaserList::class.simpleName} to ${StreamTeaserUiState.Complete::class.simpleName}",
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                toErrorState(throwable)
            }
    }

    // The details come from the use case, whatever the id is. The id is only copied into
    // customerId, and a null id becomes an empty string. Any failure, whether in the fetch or
    // while reading personalInformation, is logged and gives NotAvailable.
    internal suspend fun getUserPersonalInformation(userId: String?): UserInformation {
        val userDetailsResult: Result<UserDetails> = try {
            Result.success(getUserDetailsUseCase.execute())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        val userInformationResult: Result<UserInformation> = if (userDetailsResult.isSuccess) {
            try {
                val personalInformation = userDetailsResult.getOrThrow().personalInformation
                Result.success(
                    UserInformation.Loaded(
                        customerId = userId.orEmpty(),
                        customerNumber = personalInformation.customerNumber,
                        userName = personalInformation.firstName,
                    ),
                )
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }
        } else {
            val throwable = userDetailsResult.exceptionOrNull()
            if (throwable is CancellationException) coroutineContext.ensureActive()
            // A failed Result always carries its exception. The IllegalStateException is only
            // there so the expression has a non-null value.
            Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
        }

        return userInformationResult
            .onFailure { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.errorLogger.e(
                    throwable,
                    "Could not get user details",
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                UserInformation.NotAvailable
            }
    }

    // Builds the information the toggle use case needs, with SHOW as the origin. A null result
    // makes toggleFollowStateOfShow return before it sets Loading, so the button keeps its state.
    internal suspend fun toStreamerToggleFollowingInformation(
        loadedInfo: UserInformation.Loaded,
        follow: Follow,
    ): StreamerToggleFollowingInformation? {
        val result: Result<StreamerToggleFollowingInformation> = try {
            Result.success(
                followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper.toStreamerToggleFollowingInformation(
                    follow,
                    loadedInfo,
                    FollowOrigin.SHOW,
                ),
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        return result
            .onFailure { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.errorLogger.e(
                    throwable,
                    "Could not get streamer toggle following information from: $follow, $loadedInfo",
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    // Never returns null. On failure the result is logged and every requested id is mapped to
    // Unfollowed, so ["a", "b"] gives {a: Unfollowed, b: Unfollowed]. Shows by the same creator
    // add the same id more than once, and the map keeps one entry per id.
    internal suspend fun toStreamersFollowingStateMapOrNull(
        streamerIds: ArrayList<String>,
    ): Map<String, FollowingState> {
        val result: Result<Map<String, FollowingState>> = try {
            Result.success(getStreamersFollowingStateMapUseCase.execute(streamerIds))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        return result
            .onFailure { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.errorLogger.e(
                    throwable,
                    "Could not get streamers following state map",
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                streamerIds.associateWith { FollowingState.Unfollowed }
            }
    }

    // The direction of the toggle comes from the followUiState of the given show. Callers pass the
    // model as it was before Loading was set, so that field still holds the state that was shown.
    internal suspend fun toggleStreamerFollowingState(
        show: FeedShowUiModel,
        information: StreamerToggleFollowingInformation,
    ) {
        val result: Result<FollowingState> = try {
            val isFollowing = show.followUiState == FollowUiState.Following
            Result.success(
                toggleStreamerFollowingStateUseCase.toggle(
                    isFollowing = isFollowing,
                    information = information,
                ),
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        val followingState = result.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.errorLogger.e(
                error,
                "Could not toggle streamer following state with: $information",
            )
            // Puts back the state the show had before the toggle, which replaces the Loading that
            // toggleFollowStateOfShow set.
            updateFollowState(_uiState, show.followUiState, show.profile.id)

            return
        }

        val mappedFollowUiState = followingStateToFollowUiStateMapper.map(followingState)
        updateFollowState(_uiState, mappedFollowUiState, show.profile.id)
        // Incremented after the local patch, so the new state shows at once. The list rebuilt
        // afterwards then brings following states looked up again.
        followToggles.update { it + 1 }

        // An unfollow is tracked in the current coroutine, while a follow is tracked in a
        // coroutine of its own. Any other resulting state, such as Hidden, is not tracked.
        when (followingState) {
            FollowingState.Unfollowed -> trackCreatorUnfollow(show)
            FollowingState.Following -> onStreamerFollowSuccess(show)
            else -> Unit
        }
    }

    // Called both after a successful toggle and when followByShowId meets a show that is already
    // followed. Launching means neither caller waits for the tracking lookups.
    private fun onStreamerFollowSuccess(show: FeedShowUiModel) {
        viewModelScope.launch {
            trackCreatorFollow(show)
        }
    }

    // Uses the parameters from toTrackingParameters: the first element of the Triple becomes the
    // module name, the second the position and the third the event. A null result sends nothing.
    private suspend fun trackCreatorFollow(show: FeedShowUiModel) {
        val eventInformationOrNull = toTrackingParameters(show)

        if (eventInformationOrNull == null) {
            return
        } else {
            trackEvent(
                events = listOf(eventInformationOrNull.third),
                showListType = StreamingTrackingEventType.ShowList.CreatorFollow(
                    position = eventInformationOrNull.second,
                    moduleName = eventInformationOrNull.first,
                ),
            )
        }
    }

    // Changes every item whose creator id matches, so all shows by one creator switch together.
    // For example, with three items of which two belong to creator X, both of X's items get the
    // new state. Loading and Error states are returned unchanged, and the swipe-up flag is carried
    // over into the new Complete state.
    internal fun updateFollowState(
        flow: MutableStateFlow<StreamTeaserUiState>,
        followUiState: FollowUiState,
        streamerId: String,
    ) {
        flow.update { old ->
            if (old is StreamTeaserUiState.Complete) {
                val updatedList = old.uiModels.map { uiModel ->
                    if (uiModel.profile.id == streamerId) {
                        uiModel.copy(followUiState = followUiState)
                    } else {
                        uiModel
                    }
                }
                StreamTeaserUiState.Complete(
                    uiModels = updatedList.toImmutableList(),
                    isSwipeUpAnimationViewVisible = old.isSwipeUpAnimationViewVisible,
                )
            } else {
                old
            }
        }
    }

    // Returns null when the mapper fails, after logging the failure.
    suspend fun getModuleNameOrNull(show: FeedShowUiModel): String? {
        val result: Result<String> = try {
            Result.success(feedShowUiModelToModuleNameMapper.map(show))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        return result
            .onFailure { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.errorLogger.e(
                    throwable,
                    "Could not get module name for feed show ui model: $show",
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    // Maps a teaser and its index in the list to tracking information, or returns null when the
    // mapping fails.
    suspend fun getStreamingShowTrackingInformation(
        detail: FeedShowUiModel.Upcoming.TeaserDetail,
        index: Int,
    ): StreamingTrackingEventInformation.ShowList? {
        val result: Result<StreamingTrackingEventInformation.ShowList> = try {
            Result.success(
                upcomingShowToStreamingTrackingEventInformationShowListMapper.map(
                    ShowAndIndexMapper.UpcomingShowAndIndex(
                        teaserShow = detail,
                        index = index,
                    ),
                ),
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        return result
            .onFailure { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.errorLogger.e(
                    throwable,
                    "Could not map ${FeedShowUiModel.Upcoming.TeaserDetail::class.simpleName} to ${StreamingTrackingEventInformation.ShowList::class.simpleName}",
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    suspend fun getTrackingInformationAndCountById(id: String): ShowListStreamingTrackingEventInformationAndCount? {
        // A state flow's replay cache holds just its current value, so this reads the same state
        // as value.
        val content = _uiState.replayCache.firstOrNull() as StreamTeaserUiState.Complete? ?: return null
        // The index of the matching item becomes its position. For example, with ids [a, b, c] and
        // id "b", the index is 1 and the count is 3.
        val targetShow = content.uiModels.withIndex().firstOrNull { value ->
            value.value.id == id
        } ?: return null
        val eventInformation = getStreamingShowTrackingInformation(
            detail = targetShow.value,
            index = targetShow.index,
        ) ?: return null
        return ShowListStreamingTrackingEventInformationAndCount(
            streamingTrackingEventInformation = eventInformation,
            count = content.uiModels.size,
        )
    }

    // Turns any throwable into an error state. If that mapping fails too, it falls back to Unknown
    // without logging.
    suspend fun toErrorState(throwable: Throwable): StreamTeaserUiState.Error {
        val result: Result<StreamTeaserUiState.Error> = try {
            Result.success(throwableToTeaserStreamShowErrorUiStateMapper.map(throwable))
        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            Result.failure(exception)
        }

        return result.getOrElse { exception ->
            if (exception is CancellationException) coroutineContext.ensureActive()
            StreamTeaserUiState.Error.Unknown
        }
    }

    // Three steps, each run only when the one before it succeeded: the module name, then the
    // tracking information for the show's id, then the Triple of module name, list count and event
    // information. The first failure is passed on, logged once at the end and turned into null. A
    // failing module-name mapper is logged twice, once in getModuleNameOrNull and once here after
    // requireNotNull fails.
    suspend fun toTrackingParameters(
        show: FeedShowUiModel,
    ): Triple<String, Int, StreamingTrackingEventInformation.ShowList>? {
        val moduleNameResult: Result<String> = try {
            Result.success(
                requireNotNull(getModuleNameOrNull(show)) { "No module name found!" },
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }

        val moduleNameAndTrackingInformationResult: Result<Pair<String, ShowListStreamingTrackingEventInformationAndCount>> =
            if (moduleNameResult.isSuccess) {
                try {
                    val moduleName = moduleNameResult.getOrThrow()
                    val trackingInformation = requireNotNull(getTrackingInformationAndCountById(show.id)) {
                        "No tracking information found!"
                    }
                    Result.success(Pair(moduleName, trackingInformation))
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) coroutineContext.ensureActive()
                    Result.failure(throwable)
                }
            } else {
                val throwable = moduleNameResult.exceptionOrNull()
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
            }

        val trackingParametersResult: Result<Triple<String, Int, StreamingTrackingEventInformation.ShowList>> =
            if (moduleNameAndTrackingInformationResult.isSuccess) {
                try {
                    val (moduleName, trackingInformation) = moduleNameAndTrackingInformationResult.getOrThrow()
                    Result.success(Triple(moduleName, trackingInformation.count, trackingInformation.streamingTrackingEventInformation))
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) coroutineContext.ensureActive()
                    Result.failure(throwable)
                }
            } else {
                val throwable = moduleNameAndTrackingInformationResult.exceptionOrNull()
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable ?: IllegalStateException("Current state is failure without exception!"))
            }

        return trackingParametersResult
            .onFailure { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.errorLogger.e(
                    throwable,
                    "Could not get tracking parameters for $show",
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) coroutineContext.ensureActive()
                null
            }
    }

    // Runs in the caller's coroutine, so a caller such as toggleStreamerFollowingState returns
    // only once the parameters have been looked up and the event has been launched.
    suspend fun trackCreatorUnfollow(show: FeedShowUiModel) {
        val eventInformationOrNull = toTrackingParameters(show)

        if (eventInformationOrNull == null) {
            return
        } else {
            trackEvent(
                events = listOf(eventInformationOrNull.third),
                showListType = StreamingTrackingEventType.ShowList.CreatorUnfollow(
                    position = eventInformationOrNull.second,
                    moduleName = eventInformationOrNull.first,
                ),
            )
        }
    }

    internal fun trackEvent(
        events: List<StreamingTrackingEventInformation>,
        showListType: StreamingTrackingEventType.ShowList,
    ) {
        // Tracking runs in its own coroutine, so callers do not wait for it and a tracking failure
        // does not reach the follow flow.
        // A failure is logged (TrackEvent.kt; the member shadows that extension's name).
        viewModelScope.launch {
            trackEventLogged(events, showListType)
        }
    }

    // Has no replay, so an effect reaches only collectors present when it is emitted. An effect
    // emitted while nothing collects is lost.
    val teaserEffects = MutableSharedFlow<TeaserStreamEffect>(replay = 0)

    fun emitAuthorizationRequest(showId: String) {
        viewModelScope.launch {
            // emit can suspend until the collectors present have received the effect, which is why
            // it runs in a launched coroutine and not in the caller.
            teaserEffects.emit(TeaserStreamEffect.OnAuthorizationRequest(showId))
        }
    }

    fun followByShowId(showId: String) {
        viewModelScope.launch {
            // Does nothing when the state is not Complete or when no item has the id.
            val state = teaserState.value as? StreamTeaserUiState.Complete ?: return@launch
            val showModel = state.uiModels.firstOrNull { it.id == showId }
            showModel?.let {
                when (it.followUiState) {
                    FollowUiState.Loading,
                    FollowUiState.Hidden -> Logger.e(
                        "Unexpected follow state with showId: $showId. " +
                            "Follow state: ${it.followUiState}"
                    )

                    // A followed show is handled as a completed follow, so it is tracked and the
                    // follow event is sent.
                    FollowUiState.Following -> onStreamerFollowSuccess(it)
                    // Only a show that is not followed starts a real toggle, and that toggle then
                    // follows the creator.
                    FollowUiState.Unfollowed -> toggleFollowStateOfShow(show = it)
                }
            }
        }
    }

    fun onCreatorItemClicked(showModel: FeedShowUiModel) {
        viewModelScope.launch {
            // If the tracking parameters cannot be built, the click is not tracked.
            toTrackingParameters(showModel)?.let { parameter ->
                trackEvent(
                    listOf(parameter.third),
                    StreamingTrackingEventType.ShowList.CreatorAvatarClick(
                        position = parameter.second,
                        moduleName = parameter.first
                    )
                )
            }
        }
    }

    fun onLiveTeaserStreamClicked(showId: String) {
        viewModelScope.launch {
            // Sent in a coroutine, so the click returns without waiting for the tracking manager.
            navigationTrackingManager.trackNavigationClick(
                navigationTrackingInformation = NavigationTrackingInformation.Teaser.NavigateToLiveShow(
                    showId
                )
            )
        }
    }

    // The screen's side of the teaser (used by TeaserStreamFragment).
    var permissionDenied = false

    // Passes on streamerNotificationsStatus from StreamerFollowViewModel under this name.
    val streamFollowInfoState get() = streamerNotificationsStatus

    // The follow button's click: a follow click for a creator not followed, an unfollow click for one followed.
    fun trackToggleCreatorFollowButtonClickEvent(show: FeedShowUiModel) {
        viewModelScope.launch {
            // The Triple is destructured as module name, position and event information. Loading
            // and Hidden send no event.
            val (moduleName, position, information) = toTrackingParameters(show) ?: return@launch
            when (show.followUiState) {
                FollowUiState.Unfollowed -> trackEvent(listOf(information), StreamingTrackingEventType.ShowList.CreatorFollowClick(position, moduleName))
                FollowUiState.Following -> trackEvent(listOf(information), StreamingTrackingEventType.ShowList.CreatorUnfollowClick(position, moduleName))
                else -> Unit
            }
        }
    }

    // The creator's follow state is toggled for the logged-in user (after a login, once the user's details are loaded);
    // the button shows Loading until the toggle's answer.
    fun toggleFollowStateOfShow(show: FeedShowUiModel) {
        viewModelScope.launch {
            // Suspends until a Loaded value appears, for example after a login. If none ever
            // appears, it waits until viewModelScope is cancelled.
            val loadedUser = userInformation.first { it is UserInformation.Loaded } as UserInformation.Loaded
            val follow = Follow(show.profile.id, show.profile.creatorName, show.id)
            val information = toStreamerToggleFollowingInformation(loadedUser, follow) ?: return@launch
            // Loading is set only once the toggle information exists, so a failed mapping leaves
            // the button as it was.
            updateFollowState(_uiState, FollowUiState.Loading, show.profile.id)
            // Passes the show captured before Loading was set. Its followUiState still holds the
            // old state, which decides the direction of the toggle and is restored if the toggle
            // fails.
            toggleStreamerFollowingState(show, information)
        }
    }

    // Stores the visibility through the use case first, then patches a Complete state. Loading and
    // Error are left as they are, and the next rebuild of the list reads the visibility from
    // getSwipeUpAnimationViewVisibilityUseCase again.
    fun setSwipeUpAnimationViewVisibility(visible: Boolean) {
        viewModelScope.launch {
            setSwipeUpAnimationViewVisibilityUseCase(visible)
            _uiState.update { old ->
                if (old is StreamTeaserUiState.Complete) StreamTeaserUiState.Complete(old.uiModels, visible) else old
            }
        }
    }
}
