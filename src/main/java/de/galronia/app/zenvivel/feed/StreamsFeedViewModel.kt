/*
 * Builds the streams feed screen's state from a shared feed flow and the user's session, and feeds
 * the screen's tracking processors. Each feed emission first refreshes the product click and
 * visible-product delegates. It is then combined with the latest user information and a manual
 * refresh signal. That combination fetches follow states, plus products and voucher validity for
 * each upcoming show, and maps everything into uiStateFlow. Lookups by sku, stream id or creator
 * read the feed's replay cache, so before the first feed they yield null, 0 or empty lists. A
 * follow toggle waits for loaded user details, calls the toggle use case, refreshes follow states
 * and tracks the outcome.
 */
package de.galronia.app.zenvivel.feed

import androidx.lifecycle.viewModelScope
import creatorsuggestions.CreatorSuggestionsProvider
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.zenvivel.feed.model.ProductsAndIsVoucherEnabled
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import de.galronia.app.domain.tracking.creatorsuggestions.CreatorTrackingUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingInfo
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.voucher.usecase.ValidateUpcomingStreamVoucherUseCase
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.zenvivel.common.follow.mapper.FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.viewmodel.StreamerFollowViewModel
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper
import de.galronia.app.zenvivel.feed.model.StreamsFeedElementViewTrackingEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.feed.tracking.StreamsFeedVisibleProductItemsTrackingDelegate
import de.galronia.app.zenvivel.feed.tracking.click.StreamFeedProductClickItemTrackingDelegate
import de.galronia.app.tracking.visibleitems.VisibleItemsProcessor
import de.galronia.app.util.extension.flow.shareInWithLifecycle
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import app.jalnorel.RecordedShowsProcessor
import app.jalnorel.VisibleStreamsProcessor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import de.galronia.app.util.extension.lifecycle.collectIn
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import logging.ErrorLogger
import mapper.StreamNavigationMapper
import app.streaming.mapping.ErrorUiStateMapper
import app.streaming.mapping.FeedShowStatusMapper
import app.product.usecase.ProductLoader
import app.session.flow.SessionFlowHolder
import app.tracking.streaming2.ShowListFinder
import app.tracking.streaming2.ShowListStreamingTrackingEventInformationAndCount
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation.ShowList
import voucher.FollowStateProvider

/**
 * Members marked internal are read by helpers that receive this view model, such as
 * ProcessFeedShowUiModelForNavigation, OnVideoPostClicked, CompleteFeedCollector and
 * RefreshFollowState.
 */
class StreamsFeedViewModel(
    sessionFlowProviderDelegate: SessionFlowHolder,
    getStreamsFeedFlowUseCase: StreamsFeedSource,
    private val refreshStreamsFeedUseCase: RefreshStreamsFeedUseCase,
    private val getStreamersFollowingStateMapUseCase: GetStreamersFollowingStateMapUseCase,
    private val getUserDetailsUseCase: GetUserDetailsUseCase,
    private val toggleStreamerFollowingStateUseCase: ToggleStreamerFollowingStateUseCase,
    private val getProductsBySkuListUseCase: ProductLoader,
    private val validateUpcomingStreamVoucherUseCase: ValidateUpcomingStreamVoucherUseCase,
    private val feedAndUpcomingShowInfoAndFollowingStateMapToStreamsFeedUiStateMapper: StreamsFeedMapper,
    private val throwableToStreamShowErrorUiStateMapper: ErrorUiStateMapper,
    private val followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper: FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper,
    internal val feedShowUiModelToStreamShowNavigationParameterMapper: StreamNavigationMapper,
    private val upcomingShowAndProductsAndVoucherCodeToVoucherValidationParametersMapper: FollowStateProvider,
    internal val feedShowUiModelToModuleNameMapper: FeedShowStatusMapper,
    internal val feedVisibleLiveShowsProcessor: VisibleStreamsProcessor.LiveStreamsProcessor,
    internal val feedRecordedVisibleShowsProcessor: RecordedShowsProcessor,
    internal val streamsFeedVisibleProductItemsTrackingDelegate: StreamsFeedVisibleProductItemsTrackingDelegate,
    private val streamFeedProductClickItemTrackingDelegate: StreamFeedProductClickItemTrackingDelegate,
    internal val trackStreamingEventUseCase: TrackStreamingEventUseCase,
    internal val navigationTrackingManager: NavigationTrackingManager,
    internal val trackScreenUseCase: TrackScreenUseCase,
    internal val postsVisibleItemsProcessor: VisibleItemsProcessor<PostAndCreatorTrackingInfo>,
    internal val creatorVisibleItemsProcessor: VisibleItemsProcessor<CreatorTrackingInfo>,
    internal val postTrackingUseCase: PostTrackingUseCase,
    internal val creatorTrackingUseCase: CreatorTrackingUseCase,
    internal val creatorToCreatorTrackingInfoMapper: CreatorSuggestionsProvider
) : StreamerFollowViewModel(), ShowListFinder<StreamsFeed> {

    // Null sessions are skipped. Each customer id triggers a user-details fetch whose failure
    // gives NotAvailable rather than ending the flow. Until a session arrives the value is
    // NotAvailable.
    val userInformationFlow: StateFlow<UserInformation> = sessionFlowProviderDelegate.sessionFlow
        .filterNotNull()
        .map { it.customerId }
        .map { getUserPersonalInformation(it) }
        .stateInWithLifecycle(viewModelScope, UserInformation.NotAvailable)

    // A rendezvous channel that is one of the three combine inputs. Nothing reaches uiStateFlow
    // from the combine until it has received once. Each later value re-runs the follow-state,
    // product and voucher fetches with the latest feed.
    internal val manualRefreshChannel = Channel<Unit>()

    // The try covers only creating the flow, not errors raised while it is collected. If creation
    // throws, the empty flow never emits and the state stays Loading. Replay 1 keeps the latest
    // feed in replayCache for the synchronous lookups below.
    internal val streamsFeedSharedFlow: SharedFlow<StreamsFeed> = (try {
        getStreamsFeedFlowUseCase.streamsFeedFlow()
    } catch (exception: Throwable) {
        ErrorLogger.e(exception, "There was an error getting StreamsFeedFlow")
        emptyFlow<StreamsFeed>()
    }).onEach { streamsFeed ->
        streamFeedProductClickItemTrackingDelegate.products.clear()
        // The list was emptied just before, so it now holds only this feed's products, in show
        // order.
        streamFeedProductClickItemTrackingDelegate.products.addAll(streamsFeed.getProductsSortedByShowPosition())
        // The visible-products processor gets the same ordered list as the click delegate.
        streamsFeedVisibleProductItemsTrackingDelegate.productListVisibleItemsProcessor.setDomainModels(streamsFeed.getProductsSortedByShowPosition())
    }.shareInWithLifecycle(viewModelScope, 1)

    // Starts as Loading. It is written by the combine collector and by refresh() when fetching
    // fails.
    val uiStateFlow = MutableStateFlow<StreamsFeedUiState>(StreamsFeedUiState.Loading)

    val uiState = uiStateFlow.asStateFlow()

    // Stays null until a show is chosen for the player.
    val selectedShowFlow: MutableStateFlow<de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter?> = MutableStateFlow(null)

    /** A show's tap: tracked, then the show to open in the player is set on [selectedShowFlow]. */
    suspend fun processFeedShowUiModelForNavigation(feedShowUiModel: FeedShowUiModel) =
        ProcessFeedShowUiModelForNavigation(this, feedShowUiModel)()

    // The screen's side of the feed (used by StreamsFeedFragment): playback paused
    // while a refresh runs, the name of a creator just followed (the screen offers to turn on
    // notifications), the notification status for that creator, and navigation events.
    val pauseFeedState = MutableStateFlow(false)
    // A getter, so each read returns the parent's current latestStreamerFollowEvent.
    val uiErrors get() = latestStreamerFollowEvent
    var shouldRefreshNotificationFlag = false
    // Buffered, so sending does not suspend until the buffer is full.
    private val navigationEvents = Channel<StreamsFeedUiEvent.NavigationEvent>(Channel.BUFFERED)

    // receiveAsFlow consumes events, so each event reaches only one collector and is not replayed
    // to a later one.
    fun collectNavigationEvents(lifecycleOwner: LifecycleOwner, collectionBlock: (StreamsFeedUiEvent.NavigationEvent) -> Unit) {
        lifecycleOwner.collectIn(navigationEvents.receiveAsFlow()) { collectionBlock(it) }
    }

    // Forwards the permission result to the parent's notification availability event.
    fun refreshNotificationFlag(hasNotificationPermission: Boolean) {
        sendNotificationsAvailabilityEvent(hasNotificationPermission)
    }

    // The visible page's live show takes its player from the pool, unless playback is paused; it counts as seen.
    fun onMediaItemVisible(page: Int, exoPlayerPool: ExoPlayerPool) {
        // A single-page range, so only that page is reported as visible.
        feedVisibleLiveShowsProcessor.updateVisibleItems(page..page)
        // Null when the state is not Complete or the page is past the end of uiModels. In that
        // case no player is acquired.
        val item = (uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.getOrNull(page)
        // Only items that carry a show get a player, and none while a refresh has paused the feed.
        if (item is StreamsFeedItemUiModel.WithShow && !pauseFeedState.value) exoPlayerPool.acquirePlayer(item.show.playbackUrl)
    }

    // A post's tap in the carousel (PostsCarouselUiEventHandler), tracked with the feed's post count.
    internal val firstFeedPostCount: Int get() = getFirstFeedPostCount(this)
    // The click's tracking runs in its own coroutine, so the caller is not held up.
    fun onVideoPostClicked(key: String) {
        viewModelScope.launch { OnVideoPostClicked(this@StreamsFeedViewModel, key)() }
    }

    fun trackScreen() {
        // Launched so the screen can call this without suspending.
        viewModelScope.launch { trackScreenBody() }
    }

    // Pull to refresh and retry: the feed is fetched again, an error replaces the feed.
    fun refresh() {
        // A successful refresh writes nothing here; the state changes only when
        // streamsFeedSharedFlow emits again.
        viewModelScope.launch {
            // Set before the fetch, so onMediaItemVisible stops acquiring players while it runs.
            pauseFeedState.value = true
            // refreshStreamFeed catches fetch errors, so the next line also runs after a failure.
            // That does not hold when the coroutine has been cancelled.
            refreshStreamFeed { uiStateFlow.value = it.toErrorState() }
            pauseFeedState.value = false
        }
    }

    // Each collector gets its own coroutine in viewModelScope and lives until the view model is
    // cleared.
    init {
        viewModelScope.launch {
            combineStreamsFeedAndUserInformationAndFeedManualRefresh()
        }

        viewModelScope.launch {
            streamsFeedVisibleProductItemsTrackingDelegate.initializeVisibleProductItemsTracking()
        }

        viewModelScope.launch {
            updateVisibleProductItemUiModelsFromFlow()
        }

        initializeVisibleItemsTracking()

        // Two further collectors keep the live and recorded processors' models in step with each
        // feed.
        updateProcessorsModels()

        initializeVisiblePostsTracking()
        initializeVisibleCreatorsTracking()
    }

    // Products of the feed ordered by the position of their show; products whose show is not in the feed are left out.
    private fun StreamsFeed.getProductsSortedByShowPosition(): List<Product> =
        productToStreamIdMap.entries.toList().mapNotNull { (product, showId) ->
            val shows = recordedShows + (upcomingShows + liveShows)
            // Positions index the list recorded + upcoming + live, so products of recorded shows
            // come first. With recorded [r1], upcoming [u1] and live [l1], l1's product gets
            // position 2 and r1's gets 0, giving r1's product first. A show id not in the feed
            // gives -1 and drops its product. Sorting is stable, so equal positions keep the map's
            // order.
            shows.indexOfFirst { it.id == showId }
                .takeIf { it in shows.indices }
                ?.let { position -> product to position }
        }.sortedWith(compareBy { it.second }).map { it.first }

    private suspend fun combineStreamsFeedAndUserInformationAndFeedManualRefresh() {
        // combine emits once each input has emitted, then again on any new value. The user
        // information value is ignored, but a new one still re-runs the block. Shows without a
        // creator add no id, and a creator with several shows appears several times.
        combine(
            streamsFeedSharedFlow,
            userInformationFlow,
            manualRefreshChannel.receiveAsFlow()
        ) { streamsFeed, _, _ ->
            val streamerIds = buildList<String> {
                (streamsFeed.liveShows + streamsFeed.upcomingShows + streamsFeed.recordedShows).forEach { show ->
                    show.creator?.id?.let { add(it) }
                }
            }
            // A failed follow-state fetch gives every listed creator Unfollowed rather than
            // stopping the feed.
            streamsFeed to getStreamersFollowingStateMapOrNull(streamerIds)
        }.map { (streamsFeed, streamersFollowingState) ->
            Triple(streamsFeed, getProductsAndIsVoucherEnabledByUpcomingShow(streamsFeed), streamersFollowingState)
        }.map { (streamsFeed, productsAndIsVoucherEnabled, streamersFollowingState) ->
            getStreamsFeedUiStateWith(streamsFeed, productsAndIsVoucherEnabled, streamersFollowingState)
        }.catch {
            // Only errors still uncaught by the helpers reach here. After catch emits, the flow
            // ends and this collector stops mapping later feeds.
            emit(it.toErrorState())
        }.collect {
            // Error states overwrite the previous state just as complete ones do.
            uiStateFlow.value = it
        }
    }

    // Loading and error states never reach the processors, so they keep the last complete feed's
    // items.
    private suspend fun updateVisibleProductItemUiModelsFromFlow() {
        // Only complete states are forwarded to the visible-items processors.
        uiState.filterIsInstance<StreamsFeedUiState.Complete>().collect(CompleteFeedCollector(this))
    }

    // Processor indices are 0-based and become 1-based positions: index 0 is tracked as position
    // 1. Live and recorded shows are tracked apart, each with its own processor's eventType.
    private fun initializeVisibleItemsTracking() {
        feedVisibleLiveShowsProcessor.processingFlow
            .map { shows -> shows.map { ShowList(it.value, it.index + 1) } }
            .onEach { trackVisibleItem(StreamsFeedElementViewTrackingEvent(it, feedVisibleLiveShowsProcessor.eventType)) }
            .launchIn(viewModelScope)
        feedRecordedVisibleShowsProcessor.processingFlow
            .map { shows -> shows.map { ShowList(it.value, it.index + 1) } }
            .onEach { trackVisibleItem(StreamsFeedElementViewTrackingEvent(it, feedRecordedVisibleShowsProcessor.eventType)) }
            .launchIn(viewModelScope)
    }

    // Each processor is fed only its own show list, taken from the shared feed, which the two
    // collectors read independently.
    private fun updateProcessorsModels() {
        viewModelScope.launch {
            streamsFeedSharedFlow.collect { feedVisibleLiveShowsProcessor.setDomainModels(it.liveShows) }
        }
        viewModelScope.launch {
            streamsFeedSharedFlow.collect { feedRecordedVisibleShowsProcessor.setDomainModels(it.recordedShows) }
        }
    }

    private fun initializeVisiblePostsTracking() {
        viewModelScope.launch {
            // The post count comes from the cached feed at the moment of tracking, and is 0 before
            // the first feed.
            postsVisibleItemsProcessor.newVisibleItemsFlow.collect { visiblePosts ->
                track(PostTrackingEvent.PostListViewEvent(getFirstFeedPostCount(this@StreamsFeedViewModel), visiblePosts))
            }
        }
    }

    private fun initializeVisibleCreatorsTracking() {
        viewModelScope.launch {
            // As for posts, the creator count is read from the cached feed when each batch of
            // visible creators arrives.
            creatorVisibleItemsProcessor.newVisibleItemsFlow.collect { visibleCreators ->
                track(CreatorTrackingEvent.CreatorListViewEvent(
                    visibleCreators,
                    getFirstFeedCreatorCount(this@StreamsFeedViewModel, streamsFeedSharedFlow)
                ))
            }
        }
    }

    // The creator slider's visible range, as the feed's CreatorListVisibleItemsChanged reports it.
    internal suspend fun processCreatorVisibleItems(range: IntRange) {
        // Creators get 1-based positions before slicing. Over five creators, range 0..1 gives
        // positions 1 and 2. Without a cached feed the list is empty. A range past the creator
        // list makes slice throw.
        val visibleCreators = getCreatorsInRange(this, streamsFeedSharedFlow, range)
            .map { creatorToCreatorTrackingInfoMapper.map(it) }
        // Passed as a set, so duplicate creators in the range count once.
        creatorVisibleItemsProcessor.addVisibleItems(visibleCreators.toSet())
    }

    // Errors are logged and passed to onError rather than thrown, so callers continue after a
    // failed refresh.
    internal suspend fun refreshStreamFeed(onError: suspend (Throwable) -> Unit) {
        try {
            refreshStreamsFeedUseCase()
        } catch (exception: Throwable) {
            // ensureActive rethrows only if this coroutine is cancelled. A CancellationException
            // from a still-active coroutine goes on to onError like any other error.
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            ErrorLogger.e(exception, "There was an error fetching the stream shows.")
            onError(exception)
        }
    }

    // Matches by base sku and returns the stream id of the first matching product. It is null
    // without a cached feed or a match.
    private fun getProductValueById(id: Long) = streamsFeedSharedFlow.replayCache.firstOrNull()?.productToStreamIdMap
        ?.filterKeys { it.sku.baseSku == id }
        ?.values
        ?.firstOrNull()

    // The tiles carry the variant sku; the product's show and its tracking go by the product.
    private fun productToStreamIdBySku(sku: Long) =
        streamsFeedSharedFlow.replayCache.firstOrNull()?.productToStreamIdMap?.entries?.firstOrNull { it.key.sku.variantSku == sku }

    /** A product tile's click (StreamsFeedFragment): tracked with the product's list position. */
    fun onProductListClicked(sku: Long) {
        // A known variant sku is mapped to its product's base sku. An unknown sku is tracked as
        // given, on the view that it may already be a base sku.
        val baseSku = productToStreamIdBySku(sku)?.key?.sku?.baseSku ?: sku
        viewModelScope.launch { streamFeedProductClickItemTrackingDelegate.trackProductListClicked(baseSku) }
    }

    // The variant match is tried first, then a base-sku match. With a product whose variant is
    // 1002 and base is 1000, sku 1002 finds that product's stream. A sku matching no variant but
    // some product's base sku finds that product's stream.
    fun findStreamIdBySku(sku: Long): String? = productToStreamIdBySku(sku)?.value ?: getProductValueById(sku)

    // Only live and upcoming shows carry a playback url; a recorded show's stream gives null.
    fun findStreamUrl(streamId: String): String? = streamsFeedSharedFlow.replayCache.firstOrNull()?.let { feed ->
        when (val show = (feed.liveShows + feed.upcomingShows + feed.recordedShows).firstOrNull { it.id == streamId }) {
            is Show.Live -> show.playbackUrl
            is Show.Upcoming -> show.playbackUrl
            else -> null
        }
    }

    private fun getCreatorIdForShow(showId: String): String? =
        streamsFeedSharedFlow.replayCache.firstOrNull()?.let { streamsFeed ->
            (streamsFeed.recordedShows + (streamsFeed.upcomingShows + streamsFeed.liveShows))
                .firstOrNull { it.id == showId }
                ?.creator
                ?.id
        }

    // Null both when no feed is cached and when the show id is not found; the failure is only
    // logged.
    internal fun getTrackingInfoForShow(showId: String): ShowListStreamingTrackingEventInformationAndCount? =
        streamsFeedSharedFlow.replayCache.firstOrNull()?.findShowInContainer(showId) ?: run {
            ErrorLogger.log("Could not find tracking information and count for id: $showId")
            null
        }

    internal fun trackEvent(
        information: List<StreamingTrackingEventInformation>,
        eventType: StreamingTrackingEventType.ShowList
    ) {
        // Fire-and-forget: callers return before the event is sent (a failure is logged, TrackEventBody).
        viewModelScope.launch {
            trackEventBody(information, eventType)
        }
    }

    // Returns null, so that callers skip tracking, when the module name cannot be mapped or the
    // show has no tracking information. Callers destructure the result as module name, show
    // information and position.
    internal suspend fun getTrackingParameters(feedShowUiModel: FeedShowUiModel): Triple<String, StreamingTrackingEventInformation.ShowList, Int>? {
        val moduleName = getModuleNameOrNull(feedShowUiModel) ?: return null
        val trackingInfo = getTrackingInfoForShow(feedShowUiModel.id) ?: return null
        return Triple(moduleName, trackingInfo.streamingTrackingEventInformation, trackingInfo.count)
    }

    // If mapping the error itself fails, the state falls back to Error.Unknown, so a state is
    // always returned. Cancellation is rethrown only when the coroutine is inactive.
    internal suspend fun Throwable.toErrorState(): StreamsFeedUiState = try {
        throwableToStreamShowErrorUiStateMapper.map(this)
    } catch (exception: Throwable) {
        if (exception is CancellationException) currentCoroutineContext().ensureActive()
        StreamsFeedUiState.Error.Unknown
    }

    fun toggleFollowStateOfShow(feedShowUiModel: FeedShowUiModel) {
        // Profile id, creator name and show id identify the follow.
        val follow = Follow(
            feedShowUiModel.profile.id,
            feedShowUiModel.profile.creatorName,
            feedShowUiModel.id
        )
        viewModelScope.launch {
            // The user's details (after a login from the account check, once they are loaded).
            val userInformation = userInformationFlow.first { it is UserInformation.Loaded } as UserInformation.Loaded
            // If the toggle information cannot be built, the failure is logged and nothing else
            // happens.
            val information = getStreamerToggleFollowingInformationOrNull(follow, userInformation) ?: return@launch

            toggleStreamerFollowingState(feedShowUiModel, information)
        }
    }

    internal suspend fun toggleStreamerFollowingState(
        feedShowUiModel: FeedShowUiModel,
        information: StreamerToggleFollowingInformation
    ) {
        // The use case is told whether the UI currently shows Following, and returns the resulting
        // state.
        val followingState = try {
            toggleStreamerFollowingStateUseCase.toggle(
                feedShowUiModel.followUiState == FollowUiState.Following,
                information
            )
        } catch (exception: Throwable) {
            // On failure the follow state is neither refreshed nor tracked.
            ErrorLogger.e(exception, "Could not toggle streamer following state with: $information")
            return
        }
        // Launched in its own coroutine, so tracking below does not wait for the refresh.
        refreshFollowState()
        // Only Unfollowed and Following are tracked; any other state just refreshes.
        when (followingState) {
            FollowingState.Unfollowed -> trackCreatorUnfollow(feedShowUiModel)
            FollowingState.Following -> onStreamerFollowSuccess(feedShowUiModel)
            else -> Unit
        }
    }

    // Each call starts a separate refresh, so two quick toggles can run two refreshes at once.
    internal fun refreshFollowState() {
        viewModelScope.launch {
            RefreshFollowState(this@StreamsFeedViewModel)()
        }
    }

    internal fun onStreamerFollowSuccess(feedShowUiModel: FeedShowUiModel) {
        // The creator's name is sent first, so the screen can offer notifications even if tracking
        // parameters are missing.
        sendStreamerFollowEvent(feedShowUiModel.profile.creatorName)
        viewModelScope.launch {
            trackCreatorFollow(feedShowUiModel)
        }
    }

    internal suspend fun trackCreatorFollow(feedShowUiModel: FeedShowUiModel) {
        // Tracking is skipped silently when the module name or tracking information is missing.
        val (moduleName, trackingInformation, position) = getTrackingParameters(feedShowUiModel) ?: return
        trackEvent(listOf(trackingInformation), StreamingTrackingEventType.ShowList.CreatorFollow(position, moduleName))
    }

    private suspend fun trackCreatorUnfollow(feedShowUiModel: FeedShowUiModel) {
        // Mirrors trackCreatorFollow with the unfollow event type.
        val (moduleName, trackingInformation, position) = getTrackingParameters(feedShowUiModel) ?: return
        trackEvent(listOf(trackingInformation), StreamingTrackingEventType.ShowList.CreatorUnfollow(position, moduleName))
    }

    // Helpers here are extensions on the view model or take it as a parameter. They reach its
    // private dependencies and its feed cache.
    companion object {
        /**
         * A mapping failure is logged and gives null, which makes the toggle stop.
         */
        private suspend fun StreamsFeedViewModel.getStreamerToggleFollowingInformationOrNull(follow: Follow, userInformation: UserInformation.Loaded) = try {
            followAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper.toStreamerToggleFollowingInformation(follow, userInformation, FollowOrigin.SHOW)
        } catch (exception: Throwable) {
            ErrorLogger.e(exception, "Could not get streamer toggle following information from: $follow, $userInformation")
            null
        }

        private suspend fun StreamsFeedViewModel.getUserPersonalInformation(userId: String) = try {
            // The details come from a call with no arguments; userId is only stored in the result.
            val userDetails = getUserDetailsUseCase.execute()
            UserInformation.Loaded(
                userId,
                userDetails.personalInformation.customerNumber,
                userDetails.personalInformation.firstName
            )
        } catch (exception: Throwable) {
            ErrorLogger.e(exception, "Could not get user details")
            UserInformation.NotAvailable
        }

        /**
         * Null on failure, which makes getTrackingParameters return null.
         */
        private suspend fun StreamsFeedViewModel.getModuleNameOrNull(feedShowUiModel: FeedShowUiModel) =
            try {
                feedShowUiModelToModuleNameMapper.map(feedShowUiModel)
            } catch (exception: Throwable) {
                ErrorLogger.e(exception, "Could not get module name for feed show ui model: $feedShowUiModel")
                null
            }

        /**
         * One failing product fetch empties the whole map. With three upcoming shows, a failure on
         * the second leaves none of them with products or voucher state. Voucher failures do not
         * empty it, since isVoucherEnabled returns false instead.
         */
        private suspend fun StreamsFeedViewModel.getProductsAndIsVoucherEnabledByUpcomingShow(streamsFeed: StreamsFeed): Map<Show.Upcoming, ProductsAndIsVoucherEnabled> {
            return try {
                buildMap {
                    streamsFeed.upcomingShows.forEach { upcomingShow ->
                        val products = getProductsForShow(upcomingShow)
                        // Validated against the products just fetched for the same show.
                        val isVoucherEnabled = isVoucherEnabled(upcomingShow, products)
                        put(upcomingShow, ProductsAndIsVoucherEnabled(products, isVoucherEnabled))
                    }
                }
            } catch (exception: Throwable) {
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                ErrorLogger.e(exception, "Failed to fetch products or validate vouchers for upcoming shows")
                mapOf()
            }
        }

        /**
         * Logs and rethrows, so getProductsAndIsVoucherEnabledByUpcomingShow's catch clears the
         * map.
         */
        private suspend fun StreamsFeedViewModel.getProductsForShow(upcomingShow: Show.Upcoming) = try {
            getProductsBySkuListUseCase(upcomingShow.productSkus.toList())
        } catch (exception: Throwable) {
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            ErrorLogger.e(exception, "Failed to fetch products for show: ${upcomingShow.showTitle}")
            throw exception
        }

        private suspend fun StreamsFeedViewModel.isVoucherEnabled(upcomingShow: Show.Upcoming, products: List<Product>): Boolean = try {
            // A show without a voucher code throws here and so counts as not voucher-enabled.
            val voucherCode = requireNotNull(upcomingShow.voucherCode)
            val upcomingStreamVoucherValidationParameters = upcomingShowAndProductsAndVoucherCodeToVoucherValidationParametersMapper.map(
                FollowStateProvider.Params(upcomingShow, products, voucherCode)
            )
            // Any error in mapping or validation also yields false instead of failing the feed.
            validateUpcomingStreamVoucherUseCase(upcomingStreamVoucherValidationParameters)
        } catch (exception: Throwable) {
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            false
        }

        /**
         * Counts the cached feed's posts, or 0 before any feed.
         */
        private fun getFirstFeedPostCount(streamsFeedViewModel: StreamsFeedViewModel): Int =
            streamsFeedViewModel.streamsFeedSharedFlow.replayCache.firstOrNull()?.posts.orEmpty().size

        /**
         * Reads only the passed flow's replay cache, giving 0 when nothing is cached.
         */
        internal fun getFirstFeedCreatorCount(streamsFeedViewModel: StreamsFeedViewModel, streamsFeedFlow: SharedFlow<StreamsFeed>): Int =
            streamsFeedFlow.replayCache.map { it.creators }.firstOrNull()?.size ?: 0

        /**
         * indexOf gives -1 for a creator not in the list, so positions built from it become 0. The
         * fallback 0 applies only when nothing is cached.
         */
        internal fun getCreatorIndex(streamsFeedFlow: SharedFlow<StreamsFeed>, item: Creator): Int =
            streamsFeedFlow.replayCache.map { it.creators }.firstOrNull()?.indexOf(item) ?: 0

        private fun getCreatorsInRange(
            streamsFeedViewModel: StreamsFeedViewModel,
            streamsFeedFlow: SharedFlow<StreamsFeed>,
            range: IntRange
        ): List<CreatorSuggestionsProvider.Params> = streamsFeedFlow.replayCache.map { it.creators }.firstOrNull()?.map { creator ->
            CreatorSuggestionsProvider.Params(creator, getCreatorIndex(streamsFeedViewModel.streamsFeedSharedFlow, creator) + 1)
        }?.slice(range) ?: listOf()

        /**
         * A mapping failure is logged and turned into an error state here, so it does not end the
         * combine flow.
         */
        private suspend fun StreamsFeedViewModel.getStreamsFeedUiStateWith(
            streamsFeed: StreamsFeed,
            streamIdsWithProductsAndIsVoucherEnabled: Map<Show.Upcoming, ProductsAndIsVoucherEnabled>,
            streamersFollowingState: Map<String, FollowingState>
        ): StreamsFeedUiState = try {
            feedAndUpcomingShowInfoAndFollowingStateMapToStreamsFeedUiStateMapper.map(
                StreamsFeedMapper.FeedAndUpcomingShowInfoAndFollowingStateMap(
                    streamsFeed,
                    streamIdsWithProductsAndIsVoucherEnabled,
                    streamersFollowingState
                )
            )
        } catch (exception: Throwable) {
            ErrorLogger.e(exception, "Could not map stream show list to ui state")
            exception.toErrorState()
        }

        /**
         * A failure is logged, and every creator id is then treated as Unfollowed. associateWith
         * keeps one entry per duplicate id.
         */
        private suspend fun StreamsFeedViewModel.getStreamersFollowingStateMapOrNull(creatorIds: List<String>) =
            try {
                getStreamersFollowingStateMapUseCase.execute(creatorIds)
            } catch (exception: Throwable) {
                ErrorLogger.e(exception, "Could not get streamers following state map")
                null
            } ?: creatorIds.associateWith { FollowingState.Unfollowed }

        /**
         * Tracks a show tap as an element click with its module name, 1-based position and the
         * screen it came from.
         */
        internal suspend fun trackFeedShowUiModelClick(
            streamsFeedViewModel: StreamsFeedViewModel,
            feedShowUiModel: FeedShowUiModel,
            refererEvent: Screen
        ) {
            // Without tracking parameters the click is not tracked at all.
            val (moduleName, information, position) =
                streamsFeedViewModel.getTrackingParameters(feedShowUiModel) ?: return

            // trackEvent launches the send, so this returns before the event goes out.
            streamsFeedViewModel.trackEvent(
                information = listOf(information),
                eventType = StreamingTrackingEventType.ShowList.ElementClick(
                    position,
                    moduleName,
                    refererEvent
                )
            )
        }
    }
}
