/*
 * Loads a creator's stream shows and posts for a profile screen and exposes the show list and the
 * products as state flows. A non-null creator id, combined with a conflated reload signal, drives
 * one restartable pipeline. That pipeline stores the raw result, hands the shows to the two
 * visible-show trackers, starts a separate products load, and maps the result to a Complete or
 * Error list state. Show taps pass through a rendezvous channel and become navigation parameters.
 * Post view tracking reads the post count from the stored result, so it needs a loaded result
 * first.
 */
package de.galronia.app.zenvivel.creatorprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creator.holder.CreatorProfileHolder
import app.ui.mapper.CreatorProfileStreamShowListErrorMapper
import app.ui.mapper.ShowStatusMapper
import app.tracking.streaming2.ShowListFinder
import mapper.StreamNavigationMapper
import logging.Logger2
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.domain.zenvivel.creatorprofile.usecase.GetProductsFromStreamShowsAndPostsUseCase
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.mapper.FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.creatorprofile.tracking.CreatorProfileVisibleShowsEventViewTracker
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.tracking.visibleitems.VisibleItemsProcessor
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.Channel
import de.galronia.app.domain.tracking.screen.Screen
import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.common.product.model.ProductItemUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * selectedCreatorId only seeds creatorIdState, and a null id leaves the show list in Loading
 * because the pipeline filters nulls out.
 */
class CreatorProfileStreamShowsViewModel(
    selectedCreatorId: String?,
    private val feedShowListToCompleteCreatorProfileStreamShowListUiStateMapper: FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper,
    private val throwableToErrorCreatorProfileStreamShowListUiStateMapper: CreatorProfileStreamShowListErrorMapper,
    private val feedStreamingShowUiModelToStreamShowNavigationParameterMapper: StreamNavigationMapper,
    private val feedShowUiModelToStreamsModuleNameMapper: ShowStatusMapper,
    private val getStreamShowsAndPostsByCreatorIdUseCase: CreatorProfileHolder,
    internal val trackStreamingEventUseCase: TrackStreamingEventUseCase,
    internal val postTrackingUseCase: PostTrackingUseCase,
    internal val navigationTrackingManager: NavigationTrackingManager,
    private val recentVisibleShowsTracker: CreatorProfileVisibleShowsEventViewTracker.Standard,
    private val recordedVisibleShowsTracker: CreatorProfileVisibleShowsEventViewTracker.Recorded,
    internal val getProductsFromStreamShowsAndPostsUseCase: GetProductsFromStreamShowsAndPostsUseCase,
    private val commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    internal val trackListClickUseCase: TrackListClickUseCase.Products,
    internal val postsVisibleItemsProcessor: VisibleItemsProcessor<PostAndCreatorTrackingInfo>,
    internal val trackListViewUseCase: TrackListViewUseCase
) : ViewModel(), ShowListFinder<StreamShowsAndPosts> {

    // Setting a different id restarts the load through collectLatest, but setting the same value
    // emits nothing (StateFlow drops equal values), so reloading needs reloadChannel.
    internal val creatorIdState: MutableStateFlow<String?> = MutableStateFlow(selectedCreatorId)
    private val creatorIdChannel: Channel<String?> = Channel()
    // The show list's retry (reloadStreamShowList) loads the creator's shows again.
    internal val reloadChannel: Channel<Unit> = Channel(Channel.CONFLATED)

    // Stays null until the first result arrives, and keeps the last result after a later error;
    // postsCount throws while it is null.
    internal val showsAndPostsState: MutableStateFlow<StreamShowsAndPosts?> = MutableStateFlow(null)

    // Starts as Loading and is reset to Loading each time the id changes or a reload arrives,
    // before the new result replaces it.
    private val streamShowListState: MutableStateFlow<CreatorProfileStreamShowListUiState> = MutableStateFlow(
        CreatorProfileStreamShowListUiState.Loading
    )

    val streamShowListStateFlow: StateFlow<CreatorProfileStreamShowListUiState> = streamShowListState.asStateFlow()

    // Only the products job writes this, and it is not reset to Loading on reload, so the previous
    // products stay visible until the new load finishes.
    internal val productsState: MutableStateFlow<CreatorProfileProductsUiState> = MutableStateFlow(
        CreatorProfileProductsUiState.Loading
    )

    val productsStateFlow: StateFlow<CreatorProfileProductsUiState> = productsState.asStateFlow()

    // Holds at most one running products load, which is cancelled whenever a newer result or a new
    // id arrives so that only the latest load writes productsState.
    private var productsJob: Job? = null

    // Rendezvous channel: send suspends until a collector of mappedStreamShows takes the show, and
    // receiveAsFlow gives each show to exactly one collector.
    private val streamShowsChannel: Channel<FeedShowUiModel> = Channel()
    // Shows whose mapping fails come back as null and are dropped, so a failed tap opens nothing.
    val mappedStreamShows: Flow<StreamShowNavigationParameter> = streamShowsChannel.receiveAsFlow().mapNotNull {
        toStreamShowNavigationParameterOrNull(it)
    }

    /** A show's tap: the show goes to [mappedStreamShows], which opens its player. */
    fun navigateToShow(show: FeedShowUiModel) {
        // Launched so the caller never suspends; with no collector, the send waits until
        // viewModelScope is cleared.
        viewModelScope.launch { streamShowsChannel.send(show) }
    }

    /** The posts carousel's "See all" (PostsCarouselEventHandler): tracked with the button's text. */
    fun onSeeAllPostsButtonClicked(label: String) {
        viewModelScope.launch { trackSeeAllPostsClick(label) }
    }

    /** The live and upcoming ([recent]) or recorded show rows in view, tracked as seen on the creator's profile. */
    fun onVisibleShowsChanged(creatorName: String, indices: IntRange, recent: Boolean) {
        // The screen is set before the indices so they are reported for this creator, and the
        // indices refer to the UI models last given to that tracker in the collect step below.
        if (recent) recentVisibleShowsTracker.run { screen = Screen.CreatorProfile(creatorName); updateVisibleItems(indices) }
        else recordedVisibleShowsTracker.run { screen = Screen.CreatorProfile(creatorName); updateVisibleItems(indices) }
    }

    /** A product's tap (the fragment opens its page): tracked with the creator's name. */
    fun onProductClicked(state: CreatorProfileUiState, productTrackingKey: String?, position: Int) {
        // Runs in viewModelScope, so the tracking is dropped if the view model is cleared first.
        viewModelScope.launch { CreatorProfileStreamShowsViewModelOnProductClicked1(this@CreatorProfileStreamShowsViewModel, state, productTrackingKey, position)(this) }
    }

    /** The products in view (the row reports its visible range), tracked with the creator's name. */
    fun onProductListView(state: CreatorProfileUiState, trackedItems: TrackingItemSetAndRange<ProductItemUiModel>, totalItemCount: Int) {
        viewModelScope.launch { trackProductListView(this@CreatorProfileStreamShowsViewModel, state, trackedItems, totalItemCount) }
    }

    /** A post's tap in the carousel (PostsCarouselEventHandler), tracked with the creator's post count. */
    fun onPostClicked(trackingKey: String) {
        viewModelScope.launch { CreatorProfileStreamShowsViewModelOnPostClicked1(this@CreatorProfileStreamShowsViewModel, trackingKey)(this) }
    }

    private fun initializeObtainingCreatorStreamShowList() {
        viewModelScope.launch {
            // combine emits only after both inputs have emitted, and onStart supplies the first
            // reload signal so the initial load needs none. For example, id "a" triggers a load, a
            // reload loads "a" again, and id "b" loads "b", with collectLatest cancelling the
            // collection still running for the earlier trigger.
            combine(creatorIdState.filterNotNull(), reloadChannel.receiveAsFlow().onStart { emit(Unit) }) { creatorId, _ -> creatorId }
                .collectLatest { creatorId ->
                    streamShowListState.value = CreatorProfileStreamShowListUiState.Loading
                    // The products job runs in viewModelScope rather than in this block, so
                    // collectLatest does not cancel it and it must be cancelled here to keep the
                    // previous creator's products from landing.
                    productsJob?.cancel()
                    // Every emission of the returned flow passes through the steps below, so a
                    // flow that emits again updates the list, the trackers and the products once
                    // more.
                    getStreamShowsAndPostsByCreatorIdUseCase.execute(creatorId)
                        .onEach { streamShowsAndPosts ->
                            showsAndPostsState.value = streamShowsAndPosts
                            // The show trackers find the shown rows' shows among these.
                            recentVisibleShowsTracker.setDomainModels(streamShowsAndPosts.liveShows + streamShowsAndPosts.upcomingShows)
                            // Live and upcoming shows go to the recent tracker and recorded shows
                            // to the other, matching the UI-model split in the collect step.
                            recordedVisibleShowsTracker.setDomainModels(streamShowsAndPosts.recordedShows)
                            // The products of the creator's recorded shows load beside the list.
                            productsJob?.cancel()
                            // Each emission replaces the previous products load, so only products
                            // for the newest result are published.
                            productsJob = viewModelScope.launch { productsState.value = loadProducts(streamShowsAndPosts) }
                        }
                        .map<StreamShowsAndPosts, CreatorProfileStreamShowListUiState> { showsAndPosts ->
                            toCompleteUiState(showsAndPosts)
                        }
                        .catch { exception ->
                            val error = toErrorUiState(exception)
                            // Failures in the use case or in toCompleteUiState (which rethrows)
                            // end this inner flow as an Error state, and only a reload or a new id
                            // starts it again. Failures thrown inside collect are not caught here.
                            emit(error)
                        }
                        .collect { uiState ->
                            (uiState as? CreatorProfileStreamShowListUiState.Complete)?.let { shows ->
                                recentVisibleShowsTracker.setUiModels(listOfNotNull((shows as? CreatorProfileStreamShowListUiState.Complete.Live)?.liveShow) + shows.upcomingShows)
                                recordedVisibleShowsTracker.setUiModels(shows.recordedShows)
                            }
                            // Error states are published too, while the trackers keep the UI
                            // models from the last Complete state.
                            streamShowListState.value = uiState
                        }
                }
        }
    }

    private fun initializeVisibleItemProcessors() {
        // Both trackers run in viewModelScope and stop when it is cleared.
        recentVisibleShowsTracker.trackVisibleItemsIn(viewModelScope)
        recordedVisibleShowsTracker.trackVisibleItemsIn(viewModelScope)

        viewModelScope.launch {
            // Each new batch of visible posts is tracked. Because track logs and swallows its
            // failures, including postsCount throwing before any result exists, this collector
            // keeps running.
            postsVisibleItemsProcessor.newVisibleItemsFlow.collect { visibleItems -> track(visibleItems) }
        }
    }

    // Throws IllegalStateException through error() unless the state is Complete, so callers must
    // pass a loaded profile.
    internal fun getCompleteName(state: CreatorProfileUiState): String {
        return if (state is CreatorProfileUiState.Complete) {
            state.name
        } else error(
            "Required ${CreatorProfileUiState.Complete::class.simpleName} but was ${state::class.simpleName} instead!"
        )
    }

    // The valid products are mapped into an immutable list, and any failure resolves to the Error
    // state instead of propagating.
    private suspend fun loadProducts(showsAndPosts: StreamShowsAndPosts): CreatorProfileProductsUiState = kotlin.runCatching {
        val products = getProductsFromStreamShowsAndPostsUseCase(showsAndPosts)
        CreatorProfileProductsUiState.Loaded(commonProductInformationProviderToProductItemUiModelMapper.mapValid(products).toImmutableList())
    }.onFailure {
        // A cancelled (stale) load rethrows here, so it does not overwrite the products with Error.
        if (it is CancellationException) coroutineContext.ensureActive()
        // If the coroutine is still active, a CancellationException raised inside the use case
        // passes ensureActive and ends as Error like any other failure.
        Logger2.e(it, "Could not get creator's stream products")
    }.getOrDefault(CreatorProfileProductsUiState.Error)

    // Returns null, after logging, when the mapper throws.
    internal suspend fun getModuleNameOrNull(feedShow: FeedShowUiModel): String? = kotlin.runCatching {
        feedShowUiModelToStreamsModuleNameMapper.map(feedShow)
    }.onFailure {
        Logger2.e(it, "Could not map $feedShow to module name.")
    }.getOrNull()

    // The failure is logged and then rethrown, so the catch step in the pipeline turns it into an
    // error list state.
    private suspend fun toCompleteUiState(streamShowsAndPosts: StreamShowsAndPosts): CreatorProfileStreamShowListUiState.Complete = kotlin.runCatching {
        feedShowListToCompleteCreatorProfileStreamShowListUiStateMapper.map(streamShowsAndPosts)
    }.onFailure {
        Logger2.e(it, "Could not map $streamShowsAndPosts to complete state.")
    }.getOrThrow()

    // Falls back to Error.Unknown when the error mapper itself throws, so the pipeline's catch
    // always has a state to emit.
    private suspend fun toErrorUiState(error: Throwable): CreatorProfileStreamShowListUiState.Error = kotlin.runCatching {
        throwableToErrorCreatorProfileStreamShowListUiStateMapper.map(error)
    }.onFailure {
        Logger2.e(it, "Could not map $error to error state.")
    }.getOrDefault(CreatorProfileStreamShowListUiState.Error.Unknown)

    // Returns null on failure, which makes mapNotNull in mappedStreamShows skip the tap.
    internal suspend fun toStreamShowNavigationParameterOrNull(feedShow: FeedShowUiModel): StreamShowNavigationParameter? = kotlin.runCatching {
        feedStreamingShowUiModelToStreamShowNavigationParameterMapper.map(feedShow)
    }.onFailure {
        Logger2.e(it, "Could not map $feedShow to stream show navigation parameter.")
    }.getOrNull()

    // The event carries the total post count of the loaded result alongside the newly visible
    // posts, and a failure is only logged.
    private suspend fun track(list: List<PostAndCreatorTrackingInfo>) {
        kotlin.runCatching {
            val postTrackingData = PostTrackingEvent.PostListViewEvent(
                postsCount(),
                list
            )
            postTrackingUseCase.execute(postTrackingData)
        }.onFailure {
            Logger2.e(it, "Error tracking PostListViewEvent")
        }
    }

    // Throws IllegalArgumentException via requireNotNull until a result whose posts are non-null
    // has been stored.
    internal fun postsCount(): Int {
        val showsAndPosts = showsAndPostsState.value?.posts?.size
        return requireNotNull(showsAndPosts) { IllegalStateException("Post count can not be null") }
    }

    // Placed after every property initializer, so the flows, channels and trackers already exist
    // when both pipelines start.
    init {
        initializeObtainingCreatorStreamShowList()
        initializeVisibleItemProcessors()
    }
}
