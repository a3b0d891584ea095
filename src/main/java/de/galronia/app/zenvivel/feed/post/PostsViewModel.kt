/*
 * Drives a paged feed of posts. Page numbers come from the start value, load-more actions and
 * retry events; each page is loaded through the page use case and reduced into one PostsUiState.
 * That state is then redone with the creators' follow states whenever the user information changes
 * or a Refresh action arrives. The logged-in customer's details come from the session and gate
 * follow toggles, which change the shown state before the request and then ask for a Refresh. Like
 * toggles change the state only after their request and ignore repeated taps per post while one
 * runs, while lookups by post id read only a Complete state.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.lifecycle.viewModelScope
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.post.model.PostLikes
import de.galronia.app.domain.post.model.PostProductAndLikesInfoPage
import de.galronia.app.domain.post.model.PostsByPageRequest
import de.galronia.app.domain.post.usecase.GetPostLikesUseCase
import de.galronia.app.domain.post.usecase.GetPostsProductAndLikesInfoByPageUseCase
import de.galronia.app.domain.post.usecase.TogglePostLikeStatusUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.zenvivel.common.follow.mapper.FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.viewmodel.StreamerFollowViewModel
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.feed.post.model.PostEffect
import de.galronia.app.zenvivel.feed.post.model.PostEvent
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiAction
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import de.galronia.app.zenvivel.feed.post.reducer.PostProductAndLikesInfoPageToCompletePostsUiStateReducer
import de.galronia.app.util.extension.flow.toStateFlow
import follow.FollowingStateToFollowUiStateMapper
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import feed.mapper.PostLikesUiMapper
import rn.FollowStateReducer
import rn.LikePostReducer
import rn.LoadMoreErrorReducer
import app.session.flow.SessionFlowHolder
import app.tallevik.TalleVik
import altarix.UtmUrlMapper
import productmapper.AppLabelMapper
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * streamerId is sent as the creator filter and userId as the initial post id of every page
 * request; either may be null.
 */
class PostsViewModel(
    val userId: String?,
    val streamerId: String?,
    sessionFlowProviderDelegate: SessionFlowHolder,
    private val getUserDetailsUseCase: GetUserDetailsUseCase,
    private val getPostsProductAndLikesInfoByPageUseCase: GetPostsProductAndLikesInfoByPageUseCase,
    private val getStreamersFollowingStateMapUseCase: GetStreamersFollowingStateMapUseCase,
    internal val toggleStreamerFollowingStateUseCase: ToggleStreamerFollowingStateUseCase,
    internal val togglePostLikeStatusUseCase: TogglePostLikeStatusUseCase,
    private val getPostLikesUseCase: GetPostLikesUseCase,
    private val followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper: FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper,
    private val postLikesToPostLikesUiStateMapper: PostLikesUiMapper,
    private val postProductAndLikesInfoPageToCompletePostsUiStateReducer: PostProductAndLikesInfoPageToCompletePostsUiStateReducer,
    private val streamerToFollowUiStateMapToPostsUiStateReducer: FollowStateReducer,
    private val postIdAndIsLikedToCompletePostsUiStateReducer: LikePostReducer,
    private val throwableToPostsUiStateReducer: LoadMoreErrorReducer,
    internal val postTrackingUseCase: PostTrackingUseCase,
    internal val trackScreenUseCase: TrackScreenUseCase,
    internal val trackVisibleProductsUseCase: TrackVisibleItemsUseCase.ProductsWithPostInformationUseCase,
    internal val trackListClickUseCase: TrackListClickUseCase.Products,
    private val followingStateToFollowUiStateMapper: FollowingStateToFollowUiStateMapper,
    internal val json: Json,
    internal val componentNameToShareDestinationMapper: AppLabelMapper,
    internal val backendConfiguration: TalleVik,
    internal val utmUrlMapper: UtmUrlMapper,
) : StreamerFollowViewModel() {

    // No replay is set, so an event emitted while nothing collects uiEvents is dropped, not
    // queued.
    private val mutableUiEvents = MutableSharedFlow<PostsUiEvent>()
    val uiEvents: SharedFlow<PostsUiEvent> = mutableUiEvents

    // Load-more and refresh requests, with no replay: an action reaches only flows collecting at
    // that moment, namely the chains built in combinePageAndUserInfo.
    private val mutableActions = MutableSharedFlow<PostsUiAction>()

    // Only a changed session passes. A logged-in customer id triggers a user-details fetch, while
    // no session or no id gives NotAvailable, which is also the starting value.
    internal val userInformationState: StateFlow<UserInformation> = sessionFlowProviderDelegate.sessionFlow
        .distinctUntilChanged()
        .map { session -> session?.customerId }
        .map { loggedInUserId ->
            if (loggedInUserId != null) getUserPersonalInformation(loggedInUserId)
            else UserInformation.NotAvailable
        }.toStateFlow(viewModelScope, UserInformation.NotAvailable)

    // Starts as Loading; written by the page chain, the load-more step and both toggles, and read
    // back by the reducers as their base state.
    internal val mutablePostsUiState = MutableStateFlow<PostsUiState>(PostsUiState.Loading)
    val postsUiState: StateFlow<PostsUiState> = mutablePostsUiState.asStateFlow()

    // Last page requested, starting at 0; it is also a page source itself, LoadMore adds one to it
    // and a retry reloads it.
    internal val mutableCurrentPage = MutableStateFlow(0)
    // The error screen's and error item's retries (PostsViewModelRetry*): the current page again.
    internal val refreshTriggers = MutableSharedFlow<PostEvent>()

    internal val pendingFollowStreamerIds = LinkedHashSet<String>()
    // Ids of posts whose like request is still running; toggleLikeState ignores another toggle for
    // any id held here.
    internal val pendingLikePostIds = LinkedHashSet<String>()

    // A post's likes that could not be loaded, asked for again (the list's likes retry; PostLikesRetryCoroutine).
    fun onPostLikesRetryClicked(postId: String) {
        viewModelScope.launch { PostLikesRetryCoroutine(this@PostsViewModel, postId).invoke(this) }
    }

    init {
        // Starts collecting the page chain in viewModelScope as soon as the view model is created.
        combinePageAndUserInfo()
    }

    // Used by PostsFragment: set when the app settings open, read on the next resume.
    var canResume = false
    // The fragment's error snackbar (a failed like) and notification sheet (nothing opens it here).
    val effects = MutableSharedFlow<PostEffect>()
    val notificationsSheet = MutableStateFlow<String?>(null)

    fun trackScreen() {
        viewModelScope.launch { trackPostFeedScreen() }
    }

    fun refreshFollowState() {
        // Reruns the follow-state lookup on the latest posts state through the Refresh branch of
        // getCombinedUserInformationAndRefreshFlow.
        viewModelScope.launch { mutableActions.emit(PostsUiAction.Refresh) }
    }

    // After the login the fragment's account check hands back: the follow once the customer's details are in.
    fun followAfterLogin(follow: Follow) {
        viewModelScope.launch {
            // Suspends until the details are Loaded, because toggleFollowState returns early
            // without them; if they never load, this waits until viewModelScope is cancelled.
            userInformationState.first { it is UserInformation.Loaded }
            toggleFollowState(follow, FollowUiState.Following)
        }
    }

    // flatMapLatest cancels the load of an older page once a newer page number arrives. Each page
    // state is combined with the latest user information, so a new page, new user details or a
    // Refresh each rerun withFollowingState before the result is written. A throwable reaching
    // catch writes the error state and completes this collection.
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun combinePageAndUserInfo() {
        merge(
            mutableCurrentPage.asStateFlow(),
            mutableActions.filterIsInstance<PostsUiAction.LoadMore>().map {
                // Only a Complete state is switched to LoadingMore; any other state stays as is,
                // while the page number below still goes up by one, e.g. page 2 leads to a request
                // for page 3.
                toLoadingMoreOrNull(mutablePostsUiState.value)?.let { loadingMore ->
                    mutablePostsUiState.value = loadingMore
                }
                mutableCurrentPage.value + 1
            },
            refreshTriggers.filterIsInstance<PostEvent.OnRetry>().map { mutableCurrentPage.value },
        ).flatMapLatest { page ->
            mutableCurrentPage.value = page
            // Records the chosen page so the next LoadMore counts from it and a retry repeats it.
            toPostFlowUiState(page)
        }.combine(getCombinedUserInformationAndRefreshFlow()) { state, _ ->
            mutablePostsUiState.value = withFollowingState(state)
        }.catch { throwable ->
            mutablePostsUiState.value = throwableToPostsUiStateReducer.reduce(mutablePostsUiState.value, throwable)
        }.launchIn(viewModelScope)
    }

    // Emits the current user information again on every refresh request.
    private fun getCombinedUserInformationAndRefreshFlow(): Flow<UserInformation> =
        merge(
            userInformationState,
            mutableActions.filterIsInstance<PostsUiAction.Refresh>().map { userInformationState.value },
        )

    // Null when the state is not Complete, no loaded post has this id, or its stored key does not
    // decode as JSON into PostAndCreatorTrackingInfo; each failure is logged.
    internal fun getCreatorAndPostTrackingInfoByPostId(postId: String): PostAndCreatorTrackingInfo? =
        runCatching {
            requireNotNull(getLoadedPosts()) { "There are no loaded posts!" }
        }.mapCatching { loadedPosts ->
            loadedPosts.firstOrNull { it.postId == postId }
        }.mapCatching { loadedPost ->
            requireNotNull(loadedPost) { "There are no loaded posts" }
        }.mapCatching { loadedPost ->
            json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), loadedPost.postAndCreatorTrackingInfoKey)
        }.onFailure {
            Timber.e(it, "Couldn't getCreatorAndPostTrackingInfoByPostId")
        }.getOrNull()

    // A failure of the use case or of the mapping, including the mapper's rethrow in
    // toPostLikesUiState, ends as PostLikesUiState.Error.
    internal suspend fun getPostLikesUiState(postId: String): PostLikesUiState =
        runCatching { getPostLikesUseCase.execute(postId) }
            .mapCatching { postLikes -> postLikes.toPostLikesUiState() }
            .getOrDefault(PostLikesUiState.Error)

    // Builds the request data with FollowOrigin.POST; a mapper failure is logged and gives null,
    // which makes toggleFollowState stop without changing anything.
    internal suspend fun getStreamerToggleFollowingInformationOrNull(
        follow: Follow,
        userInformation: UserInformation.Loaded,
    ): StreamerToggleFollowingInformation? =
        runCatching {
            followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper.toStreamerToggleFollowingInformation(
                follow,
                userInformation,
                FollowOrigin.POST,
            )
        }.onFailure {
            Timber.e(it, "Could not get streamer toggle following information from: $follow, $userInformation")
        }.getOrNull()

    // Pairs the session's customer id with the names from the fetched details; a failed fetch or
    // mapping gives NotAvailable.
    internal suspend fun getUserPersonalInformation(loggedInUserId: String): UserInformation =
        runCatching { getUserDetailsUseCase.execute() }
            .mapCatching { userDetails ->
                val personalInformation = userDetails.personalInformation
                UserInformation.Loaded(loggedInUserId, personalInformation.lastName, personalInformation.firstName)
            }
            .onFailure { Timber.e(it, "Could not get user details") }
            .getOrDefault(UserInformation.NotAvailable)

    internal suspend fun toPostFlowUiState(page: Int): Flow<PostsUiState> {
        // Snapshot taken once, at the call: errors are reduced against it, while each loaded page
        // is reduced against the state current when it arrives.
        val currentState = postsUiState.value
        return getPostProductAndLikesInfoPageFlow(page).map { postProductAndLikesInfoPage ->
            postProductAndLikesInfoPageToCompletePostsUiStateReducer.reduce(postsUiState.value, postProductAndLikesInfoPage)
        }.catch { emit(throwableToPostsUiStateReducer.reduce(currentState, it)) } // a failed page shows its error, the chain goes on: a retry loads it again
    }

    // The event carries the number of Loaded posts in the current state; e.g. 8 loaded posts plus
    // a Loading item give 8.
    internal fun toFollowTrackingEvent(info: PostAndCreatorTrackingInfo, isFollow: Boolean): PostTrackingEvent =
        when (isFollow) {
            true -> PostTrackingEvent.CreatorFollow(info, getLoadedPostsCount(postsUiState.value))
            false -> PostTrackingEvent.CreatorUnfollow(info, getLoadedPostsCount(postsUiState.value))
        }

    // Only a Complete state is rewritten: every Loaded post whose creator is streamerId takes the
    // new follow state and all other items stay. LoadingMore, Loading and any other state are
    // returned unchanged.
    private fun MutableStateFlow<PostsUiState>.updateFollowUiState(followUiState: FollowUiState, streamerId: String) {
        update { state ->
            if (state is PostsUiState.WithPosts.Complete) {
                PostsUiState.WithPosts.Complete(
                    state.postUiModels.map { postUiModel ->
                        if (postUiModel is PostUiModel.Loaded && postUiModel.postInfo.creatorId == streamerId) {
                            postUiModel.copy(postInfo = postUiModel.postInfo.copy(followUiState = followUiState))
                        } else {
                            postUiModel
                        }
                    }.toPersistentList(),
                )
            } else {
                state
            }
        }
    }

    // Looks up follow states for the creators of all Loaded posts and applies them through the
    // follow reducer. A failed lookup falls back to Unfollowed for every id, and a failed
    // per-state mapping gives Hidden. Failures left after those fallbacks are logged and reduced
    // into the error state. Example: posts by A, A and B give ids [A, A, B] and a map keyed by A
    // and B.
    internal suspend fun withFollowingState(state: PostsUiState): PostsUiState {
        val followUiStateMapResult = runCatching {
            getStreamersFollowingStateMap(getStreamerIds(state))
        }.mapCatching { followingStateMap ->
            followingStateMap.mapValues { (_, followingState) -> followingState.toFollowUiStateOrDefault() }
        }
        // A cancellation of the calling coroutine is rethrown instead of being handled as a failure.
        val result: Result<PostsUiState> = if (followUiStateMapResult.isFailure) {
            // ensureActive throws only when this coroutine itself is cancelled; a
            // CancellationException from elsewhere falls through and is handled as an ordinary
            // failure.
            if (followUiStateMapResult.exceptionOrNull() is CancellationException) {
                coroutineContext.ensureActive()
            }
            val exception = followUiStateMapResult.exceptionOrNull()
            if (exception != null) {
                Result.failure(exception)
            } else {
                Result.failure(IllegalStateException("Current state is failure without exception!"))
            }
        } else {
            try {
                Result.success(
                    streamerToFollowUiStateMapToPostsUiStateReducer.reduce(state, followUiStateMapResult.getOrThrow()),
                )
            } catch (e: Throwable) {
                // Same rule for a cancellation thrown by the reducer.
                if (e is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Result.failure(e)
            }
        }
        result.onFailure { Timber.e(it, "Could not fetch following states") }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            // The error state is built from the posts state current now, not from the page state
            // passed in.
            return throwableToPostsUiStateReducer.reduce(postsUiState.value, exception)
        }
        return result.getOrThrow()
    }

    // Counts Loaded items in any WithPosts state, such as Complete or LoadingMore; any other state
    // gives 0.
    internal fun getLoadedPostsCount(state: PostsUiState): Int =
        (state as? PostsUiState.WithPosts)?.postUiModels
            ?.filterIsInstance<PostUiModel.Loaded>()
            ?.size
            ?: 0

    // One id per Loaded post, so a creator with several posts appears several times; the fallback
    // map built with associateWith keeps one key per id.
    private fun getStreamerIds(state: PostsUiState): List<String> =
        (state as? PostsUiState.WithPosts)?.postUiModels
            ?.filterIsInstance<PostUiModel.Loaded>()
            ?.map { it.postInfo.creatorId }
            ?: emptyList()

    // Replaces error items by a loading item so that the next page can be requested.
    internal fun toLoadingMoreOrNull(state: PostsUiState): PostsUiState.WithPosts.LoadingMore? =
        (state as? PostsUiState.WithPosts.Complete)?.postUiModels?.let { postUiModels ->
            val models = if (postUiModels.filterIsInstance<PostUiModel.Error>().isNotEmpty()) {
                // Example: Loaded, Loaded, Error becomes Loaded, Loaded, Loading. Several errors
                // still leave a single Loading at the end, and a list without errors gets no
                // Loading item.
                postUiModels.filterNot { it is PostUiModel.Error } + PostUiModel.Loading()
            } else {
                postUiModels
            }
            PostsUiState.WithPosts.LoadingMore(models.toPersistentList())
        }

    // Null unless the state is Complete, so during LoadingMore or any other state, lookups by post
    // id find nothing.
    fun getLoadedPosts(): ArrayList<PostUiModel.Loaded>? =
        (postsUiState.value as? PostsUiState.WithPosts.Complete)
            ?.postUiModels
            ?.filterIsInstanceTo<PostUiModel.Loaded, ArrayList<PostUiModel.Loaded>>(ArrayList())

    // A failure while building the flow becomes a flow that throws on collection, so
    // toPostFlowUiState's catch handles both cases the same way. Each request asks for
    // PostProductAndLikesInfoPageLoadSize posts.
    private suspend fun getPostProductAndLikesInfoPageFlow(page: Int): Flow<PostProductAndLikesInfoPage> =
        runCatching {
            getPostsProductAndLikesInfoByPageUseCase.execute(
                PostsByPageRequest(page = page, creatorId = streamerId, initialPostId = userId, pageSize = PostProductAndLikesInfoPageLoadSize),
            )
        }.onFailure {
            Timber.e(it, "Could not fetch posts")
        }.getOrElse { throwable -> flow<PostProductAndLikesInfoPage> { throw throwable } }

    // Empty when the post is not among the Complete state's loaded posts or its products state is
    // not WithProducts.
    fun getPostProducts(postId: String): List<ProductItemUiModel> {
        return getLoadedPosts()?.firstOrNull {
            it.postId == postId
        }?.productsUiState
            ?.let { it as? PostUiModel.Loaded.ProductsUiState.WithProducts }
            ?.productItemUiModels
            ?: emptyList()
    }

    // On failure every requested id is reported Unfollowed, e.g. [A, B] gives A and B as
    // Unfollowed, so the follow reducer still runs.
    private suspend fun getStreamersFollowingStateMap(streamerIds: List<String>): Map<String, FollowingState> =
        runCatching { getStreamersFollowingStateMapUseCase.execute(streamerIds) }
            .onFailure { Timber.e(it, "Could not get streamers following state map") }
            .getOrDefault(streamerIds.associateWith { FollowingState.Unfollowed })

    // A mapper failure is logged and shown as Hidden; a cancellation rethrows only if this
    // coroutine is cancelled, as in withFollowingState.
    private suspend fun FollowingState.toFollowUiStateOrDefault(): FollowUiState {
        val followingState = this
        val result = try {
            Result.success(followingStateToFollowUiStateMapper.map(followingState))
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Timber.e(throwable, "Couldn't map from FollowingState $followingState to FollowUiState")
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            if (exception is CancellationException) {
                coroutineContext.ensureActive()
            }
            return FollowUiState.Hidden
        }
        return result.getOrThrow()
    }

    // Logs and rethrows a mapper failure; getPostLikesUiState's mapCatching then turns it into
    // Error.
    private suspend fun PostLikes?.toPostLikesUiState(): PostLikesUiState =
        runCatching { postLikesToPostLikesUiStateMapper.map(this) }
            .onFailure { Timber.e(it, "Couldn't map $this to ${PostLikesUiState::class.simpleName}") }
            .getOrThrow()

    // followUiState is the state to show, and the use case receives true for any target other than
    // Following. Nothing happens unless the user details are Loaded and the toggle information can
    // be built.
    fun toggleFollowState(
        followInfo: Follow,
        followUiState: FollowUiState,
    ) {
        val userInformation = userInformationState.value as? UserInformation.Loaded ?: return
        viewModelScope.launch {
            val streamerToggleFollowingInformation =
                getStreamerToggleFollowingInformationOrNull(followInfo, userInformation) ?: return@launch
            // The follow state is shown before the request runs. If the request fails, the stored
            // states are looked up again.
            mutablePostsUiState.updateFollowUiState(followUiState, streamerToggleFollowingInformation.creatorId)
            try {
                toggleStreamerFollowingStateUseCase.execute(
                    ToggleStreamerFollowingStateUseCase.IsFollowingAndStreamerToggleFollowingInformation(followUiState != FollowUiState.Following, streamerToggleFollowingInformation),
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends instead of logging and
                // refreshing.
                if (e is CancellationException) throw e
                Timber.e(e, "Could not toggle follow state for ${streamerToggleFollowingInformation.creatorId}")
                // The Refresh reruns withFollowingState, which rewrites the creators' follow
                // states from a fresh lookup, replacing the state set before the request.
                mutableActions.emit(PostsUiAction.Refresh)
                return@launch
            }
            // Tracking runs in a child coroutine on the IO dispatcher and does not hold up the
            // Refresh below; the flag is true for a follow.
            launch(Dispatchers.IO) { TrackFollowEventAction(this@PostsViewModel, followInfo.originId, followUiState == FollowUiState.Following)() }
            // Looked up again once the request has run: a page load that ran while it did (the one the
            // login starts) may have written the older state over it.
            mutableActions.emit(PostsUiAction.Refresh)
        }
    }

    // Unlike follow, the shown like state changes only after the request succeeds; a failure
    // leaves it as it was and sends OnLikeOperationError to the fragment.
    fun toggleLikeState(postId: String, desiredState: Boolean) {
        // A repeated tap for a post whose request is still running is ignored, whatever state it
        // asks for.
        if (pendingLikePostIds.contains(postId)) {
            return
        }
        pendingLikePostIds.add(postId)
        viewModelScope.launch {
            try {
                togglePostLikeStatusUseCase.execute(TogglePostLikeStatusUseCase.PostLikeInfo(postId, desiredState))
                mutablePostsUiState.value = postIdAndIsLikedToCompletePostsUiStateReducer.reduce(
                    mutablePostsUiState.value,
                    LikePostReducer.PostIdAndIsLiked(postId, desiredState),
                )
                // Like or unlike is tracked after the state update, in a child coroutine on the IO
                // dispatcher.
                launch(Dispatchers.IO) { if (desiredState) trackPostLikeEvent(postId) else trackPostUnlikeEvent(postId) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.e(e, "Could not toggle like state for post $postId")
                effects.emit(PostEffect.OnLikeOperationError)
            } finally {
                // Runs on success, failure and cancellation alike, so the post can be toggled
                // again afterwards.
                pendingLikePostIds.remove(postId)
            }
        }
    }

    private companion object {
        /**
         * Number of posts asked for in each page request.
         */
        private const val PostProductAndLikesInfoPageLoadSize = 8
    }
}
