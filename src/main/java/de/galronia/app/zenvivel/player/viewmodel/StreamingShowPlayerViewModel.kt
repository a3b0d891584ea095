/*
 * Abstract base view model for a streaming show player: it attaches a player view, turns player
 * events into UI states, keeps watch-time and heartbeat bookkeeping, and sends tracking and
 * statistics events. Shows arrive through the inherited showFlow and are fanned out into state
 * flows for products, follow data, the creator profile and the subclass hook onShowUpdated. The
 * expected order is bindPlayerView first, which resets the elapsed timer, attaches the player and
 * fetches the show by its navigation id; from then on player events drive onPlaying, showLoading,
 * onEnded and onError. Connectivity changes pause or resume playback, and the shared mutable state
 * is uiState, the elapsed timer and the heartbeat counter.
 */
package de.galronia.app.zenvivel.player.viewmodel

import android.content.ComponentName
import android.view.ViewManager
import androidx.lifecycle.viewModelScope
import com.ixbefen.corelib.player.manager.PlayerManager
import com.ixbefen.corelib.player.model.PlayerEvent
import usecase.GetIsConnectedToInternetFlowUseCase
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.manager.StreamingShowProductsManager
import de.galronia.app.zenvivel.player.manager.StreamingShowSharingUrlManager
import de.galronia.app.zenvivel.player.manager.StreamingShowStatisticsEventTrackingManager
import de.galronia.app.zenvivel.player.model.PlayerUiState
import de.galronia.app.zenvivel.player.model.ShareEventState
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.tracking.click.StreamingProductOrigin
import de.galronia.app.zenvivel.player.util.IsSeasonalContentInStreamsEnabledFlowProviderDelegate
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.util.DebouncedEventController
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import app.tracking.common.ifBlankOrDefault
import app.tracking.common.takeFirstFromFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import productmapper.AppLabelMapper
import metadata.MetadataState
import app.zenvivel.scheduler.TimeoutScheduler
import showprovider.ShowProviderViewModel
import state.EmptyMetadataState
import timber.log.Timber
import common.ElapsedTimer
import java.util.Calendar

/**
 * Subclasses supply the current show through getShow and react to new shows in onShowUpdated; the
 * lifecycle hooks are open so they can add behaviour on top of the timer and heartbeat handling
 * here.
 */
abstract class StreamingShowPlayerViewModel(
    showFlowProvider: ShowFlowProvider,
    private val streamShowNavigationParameter: StreamShowNavigationParameter,
    internal val playerManager: PlayerManager,
    private val playerEventsTrackingManager: PlayerEventsTrackingManager,
    private val streamingShowProductsManager: StreamingShowProductsManager,
    internal val playerElapsedTimeCalculator: ElapsedTimer,
    private val streamingShowStatisticsEventTrackingManager: StreamingShowStatisticsEventTrackingManager,
    internal val heartBeatScheduler: TimeoutScheduler,
    private val streamingShowSharingUrlManager: StreamingShowSharingUrlManager,
    private val getIsConnectedToInternetFlowUseCase: GetIsConnectedToInternetFlowUseCase,
    private val componentNameToShareDestinationMapper: AppLabelMapper,
    private val isSeasonalContentInStreamsEnabledFlowProviderDelegate: IsSeasonalContentInStreamsEnabledFlowProviderDelegate,
) : ShowProviderViewModel(showFlowProvider), DebouncedEventController {

    val scope = viewModelScope

    val eventChannel = Channel<Unit>()

    /**
     * Started eagerly, so onShowUpdated runs for every emitted show even when nothing collects
     * this flow; it holds null until the first show arrives, which trackScreen waits for.
     */
    val showStateFlow: StateFlow<Show?> = showFlow.onEach {
        onShowUpdated(it)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    /**
     * Total heartbeat time reported so far. It only ever grows by DEFAULT_DELAY_MILLIS per tick
     * and is not reset when the heartbeat is cancelled, so after three ticks, a pause and two more
     * ticks it is five times DEFAULT_DELAY_MILLIS.
     */
    private var elapsedHeartBeatMillis = 0L

    /**
     * Starts as Loading with the navigation parameter's first frame, so a placeholder image can be
     * shown before any show has loaded.
     */
    private val _uiState = MutableStateFlow<PlayerUiState>(PlayerUiState.Loading(streamShowNavigationParameter.firstFrame))
    val uiState = _uiState.asStateFlow()

    /**
     * Stays empty until onMetaDataEvent gets a non-null state from the products manager.
     */
    private val _metadataState = MutableStateFlow<MetadataState>(EmptyMetadataState)
    val metadataState = _metadataState.asStateFlow()

    /**
     * Read by pausePlayback to skip pausing while a share is pending.
     */
    val shareEventState = streamingShowSharingUrlManager.shareEventState

    /** Remote config's seasonal content in streams, which the live player's reaction button hands on with its click. */
    val isSeasonalContentInStreamsEnabledFlow = isSeasonalContentInStreamsEnabledFlowProviderDelegate.enabledFlowView

    /**
     * Connectivity state; playback is resumed via [resumePlayback] when online and paused via [pausePlayback] when offline
     */
    val isConnectedToInternetFlow: StateFlow<Boolean> = getIsConnectedToInternetFlow()
        .onEach {
            if (it) {
                resumePlayback()
            } else {
                pausePlayback()
            }
        }.catch {
            // The error is logged and not rethrown, so collectors of the state do not fail; the
            // initial value true means the UI assumes it is online until told otherwise.
            Timber.e(it, "Error while getting internet connection state")
        }.stateInWithLifecycle(
            viewModelScope,
            true,
        )

    /**
     * distinctUntilChanged keeps the product lookup from running again when the same show is
     * emitted twice; a failure is logged and ends the flow.
     */
    val streamingShowProductItemsUiStateFlow = showFlow.distinctUntilChanged().map {
        streamingShowProductsManager.getStreamingShowProductItemsUiStateForShow(it) // Fetching the streaming show product items
    }.catch {
        Timber.e(it, "Error while getting products by sku list")
    }.stateInWithLifecycle(
        viewModelScope,
        StreamingShowProductItemsUiState.Loading,
    )

    /**
     * Each Follow pairs the creator's id and name with the show id; equal consecutive values are
     * dropped.
     */
    val followFlow = showFlow.map {
        Follow(
            it.creator.id,
            it.creator.name,
            it.id,
        )
    }.distinctUntilChanged()

    /**
     * A missing profile image becomes an empty string; the value is null until the first show
     * arrives.
     */
    val profileUiFlow = showFlow.map {
        StreamingShowUiModel.Profile(
            id = it.creator.id,
            imageUrl = it.creator.profileImageUrl ?: "",
            creatorName = it.creator.name,
            showTitle = it.showTitle,
            role = it.creator.role,
        )
    }.stateInWithLifecycle(
        viewModelScope,
        null,
    )

    /**
     * Conflated, so send never suspends for long and several onPlaying calls collapse into one
     * pending signal.
     */
    private val playerStartChannel = Channel<Unit>(Channel.CONFLATED)

    init {
        viewModelScope.launch {
            // The coroutine waits here for the first start signal and then tracks Start once, so
            // Start is tracked at most once per view model however often playback resumes.
            playerStartChannel.receiveAsFlow().takeFirstFromFlow()
            trackPlayerEvent(StreamingTrackingEventType.Player.Start)
        }
        viewModelScope.launch {
            isSeasonalContentInStreamsEnabledFlowProviderDelegate.collectIsSeasonalContentInStreamsEnabledFlow()
        }
        viewModelScope.launch { // The following lines are helping to establish the stateflow subscriptions on the data layer
            streamingShowProductsManager.skuListDelegate.collectHighlightedProductsSkuList(
                showFlow,
                streamShowNavigationParameter.streamType,
            )
        }

        // Launched separately from the highlighted-products collector, so each suspending
        // collection runs in its own coroutine and neither waits for the other.
        viewModelScope.launch {
            streamingShowProductsManager.skuListDelegate.collectProductsBySkuList(
                showFlow,
                streamShowNavigationParameter.streamType,
            )
        }
    }

    /**
     * Both obtaining the use case flow and collecting it sit inside runCatching; on failure the
     * error is logged and this flow completes without emitting, leaving the connectivity state at
     * its initial value.
     */
    private fun getIsConnectedToInternetFlow(): Flow<Boolean> = flow {
        runCatching {
            getIsConnectedToInternetFlowUseCase()
        }.mapCatching {
            emitAll(it)
        }.onFailure {
            Timber.e(it, "Couldn't collect from ${GetIsConnectedToInternetFlowUseCase::class.simpleName}")
        }
    }

    abstract fun onShowUpdated(show: Show)

    open fun onPlaying() {
        // Each tick adds one delay to the counter before reporting; when getShow returns null the
        // tick is not reported but the counter still grows.
        heartBeatScheduler.schedulePeriodically(viewModelScope) {
            elapsedHeartBeatMillis += TimeoutScheduler.DEFAULT_DELAY_MILLIS
            getShow()?.let {
                streamingShowStatisticsEventTrackingManager.trackHeartBeat(it, elapsedHeartBeatMillis)
            }
        }
        // On the first play after binding both times are zero, so the start is set to now. After a
        // stop, the start is pushed forward by the paused span: with start 4000 and stop 10000,
        // resuming at 15000 sets start to 9000, so the five paused seconds are left out. When
        // already playing (start set, no stop recorded) nothing changes.
        if (playerElapsedTimeCalculator.stopTimeMillis == 0L && playerElapsedTimeCalculator.startTimeMillis == 0L) {
            playerElapsedTimeCalculator.startTimeMillis = Calendar.getInstance().timeInMillis
        } else if (playerElapsedTimeCalculator.stopTimeMillis != 0L) {
            playerElapsedTimeCalculator.startTimeMillis = playerElapsedTimeCalculator.startTimeMillis +
                    (Calendar.getInstance().timeInMillis - playerElapsedTimeCalculator.stopTimeMillis)
            playerElapsedTimeCalculator.stopTimeMillis = 0L
            playerElapsedTimeCalculator.stopped = false
        }
        setUiState(PlayerUiState.Playing)

        // The view statistics event is sent on every onPlaying call, including each resume after
        // buffering or a pause.
        viewModelScope.launch {
            getShow()?.let {
                streamingShowStatisticsEventTrackingManager.trackStreamViewEventForStatistics(it)
            }
        }

        // Sending happens in a coroutine because send is a suspend call; only the first signal
        // leads to a Start event.
        viewModelScope.launch {
            playerStartChannel.send(Unit)
        }
    }

    /**
     * The first frame comes from the current show, and ifBlankOrDefault falls back to the
     * navigation parameter's frame. Stopping the timer and cancelling the heartbeat keeps
     * buffering time out of the watch time and the heartbeat reports.
     */
    open fun showLoading() {
        setUiState(
            PlayerUiState.Loading(
                getShow()?.firstFrame.ifBlankOrDefault {
                    streamShowNavigationParameter.firstFrame
                }
            )
        )
        playerElapsedTimeCalculator.stop()
        heartBeatScheduler.cancel()
    }

    /**
     * Zeroing both times makes the next onPlaying take the first-start branch.
     */
    fun bindPlayerView(playerView: ViewManager) {
        with(playerElapsedTimeCalculator) {
            startTimeMillis = 0
            stopTimeMillis = 0
        }
        playerManager.attach(playerView) { event ->
            when (event) {
                PlayerEvent.Playing -> onPlaying()
                // Idle only becomes Paused when the state is Playing, so an Idle event during
                // Loading leaves the loading state shown; resumePlayback depends on this Paused
                // state.
                PlayerEvent.Idle -> if (uiState.value == PlayerUiState.Playing) setUiState(PlayerUiState.Paused)
                PlayerEvent.Buffering, PlayerEvent.Rebuffering -> showLoading()
                is PlayerEvent.Metadata -> onMetaDataEvent(event)
                is PlayerEvent.SeekCompleted -> onSeekCompleted(event)
                PlayerEvent.Ended -> onEnded(event)
                is PlayerEvent.Error -> onError(event)
                else -> Unit
            }
        }

        // The show is requested by its navigation id only after the player and its event handling
        // are attached.
        fetchShowById(streamShowNavigationParameter.id)
    }

    /**
     * Products are passed only when the product state is Complete, otherwise an empty list; a null
     * result keeps the previous metadata state.
     */
    fun onMetaDataEvent(event: PlayerEvent.Metadata) {
        viewModelScope.launch {
            val products = (streamingShowProductItemsUiStateFlow.value as? StreamingShowProductItemsUiState.Complete)?.productItemUiModels
            streamingShowProductsManager.getMetadataState(event.metaData, products ?: emptyList())?.let { state ->
                _metadataState.update { state }
            }
        }
    }

    fun pausePlayback() {
        // While a share is pending, no pause is tracked and the player keeps playing, even when
        // connectivity drops.
        if (shareEventState.value is ShareEventState.Pending) {
            return
        }
        trackPlayerEvent(StreamingTrackingEventType.Player.Pause)
        playerManager.pause()
    }

    fun resumePlayback() {
        // Resuming needs the Paused state, a playback URL and a player that is not loading, so
        // connectivity returning during Loading or Playing does nothing.
        if (uiState.value == PlayerUiState.Paused && (playerManager.hasPlaybackUrl && !playerManager.isLoading)) {
            trackPlayerEvent(StreamingTrackingEventType.Player.Resume)
            playerManager.play()
        }
    }

    /**
     * Stops the heartbeat and the watch time and tracks Stop; the UI state is left for subclasses
     * to change.
     */
    open fun onEnded(event: PlayerEvent) {
        heartBeatScheduler.cancel()
        playerElapsedTimeCalculator.stop()
        trackPlayerEvent(StreamingTrackingEventType.Player.Stop)
    }

    /**
     * Stops the heartbeat and the watch time without tracking an event or changing the UI state.
     */
    open fun onError(event: PlayerEvent.Error) {
        heartBeatScheduler.cancel()
        playerElapsedTimeCalculator.stop()
    }

    open fun onSeekCompleted(event: PlayerEvent.SeekCompleted) {
        // Override in children if needed
    }

    fun onProductClicked(productId: Long, origin: StreamingProductOrigin) {
        viewModelScope.launch {
            streamingShowProductsManager.streamingShowProductClickItemTrackingDelegate.trackProductClick(
                productId,
                streamShowNavigationParameter.streamType,
                origin,
            )
        }
    }

    /** A product of the drawer (or the highlighted row) came into view: tracked as a visible item of its list. */
    fun onProductShown(index: Int, highlighted: Boolean, listName: String) {
        // Nothing is tracked before a show is known; the elapsed seconds are read before
        // launching, so they reflect the moment the product was shown.
        val show = getShow() ?: return
        val elapsedSeconds = playerElapsedTimeCalculator.getElapsedSeconds()
        viewModelScope.launch {
            streamingShowProductsManager.streamingShowVisibleProductItemsTrackingDelegate.trackProductShown(
                index, highlighted, show, streamShowNavigationParameter.streamType, listName, elapsedSeconds)
        }
    }

    fun onShowShareClick() {
        // Without a show neither the share nor the ShareClick event happens; both run in separate
        // coroutines, so their order is not fixed.
        val currentShow = getShow() ?: return
        viewModelScope.launch {
            streamingShowSharingUrlManager.shareShowUrl(currentShow)
        }
        trackPlayerEvent(StreamingTrackingEventType.Player.ShareClick)
    }

    fun trackScreen() {
        viewModelScope.launch {
            // Screen tracking waits for the first non-null show, so it is sent once a show has
            // loaded even if called earlier.
            showStateFlow.filterNotNull().first()
            playerEventsTrackingManager.trackScreen(streamShowNavigationParameter.streamType)
        }
    }

    fun trackPlayerEvent(event: StreamingTrackingEventType.Player) {
        viewModelScope.launch {
            playerEventsTrackingManager.trackEvent(event, streamShowNavigationParameter.streamType)
        }
    }

    /**
     * When mapping the component name fails, the error is logged and no ShareToApp event is
     * tracked.
     */
    fun trackShareToAppPLayerEvent(componentName: ComponentName) {
        viewModelScope.launch {
            runCatching {
                componentNameToShareDestinationMapper.map(componentName)
            }.onSuccess {
                trackPlayerEvent(StreamingTrackingEventType.Player.ShareToApp(it))
            }.onFailure {
                Timber.e(it, "Error while mapping component name to share destination")
            }
        }
    }

    fun trackStreamShareEventForStatistics() {
        viewModelScope.launch {
            getShow()?.let {
                streamingShowStatisticsEventTrackingManager.trackStreamShareEventForStatistics(it)
            }
        }
    }

    fun setUiState(uiState: PlayerUiState) {
        _uiState.value = uiState
    }

    /**
     * Each debounced reaction tracks one Reaction event.
     */
    override fun onDebouncedEvent() {
        trackPlayerEvent(StreamingTrackingEventType.Player.Reaction)
    }

    abstract fun getShow(): Show?

    /** Picture-in-picture is offered while the video shows (playing or paused); read by the player activity. */
    val screenVisibilityFlow: Flow<Boolean> = uiState.map { it == PlayerUiState.Playing || it == PlayerUiState.Paused }

    /** The watch time (ms) the player activity counts as a real view (a minute). */
    var elapsedThresholdMillis = 0L
        /**
         * Zero until setElapsed is called; only setElapsed writes it.
         */
        private set

    /**
     * The value is stored as given, without any range check.
     */
    fun setElapsed(millis: Long) {
        elapsedThresholdMillis = millis
    }

    /** A share-sheet target was picked: tracked for the app and the stream statistics. */
    fun onStreamShared(componentName: ComponentName) {
        trackShareToAppPLayerEvent(componentName)
        trackStreamShareEventForStatistics()
    }

    /**
     * Null until onFollowStateChanged is called for the first time.
     */
    private val _followUiState = MutableStateFlow<de.galronia.app.zenvivel.common.follow.model.FollowUiState?>(null)

    /** The creator's follow state as the player shows it. */
    val followUiState = _followUiState.asStateFlow()

    /**
     * Replaces the whole follow state with the given value.
     */
    fun onFollowStateChanged(uiState: de.galronia.app.zenvivel.common.follow.model.FollowUiState) {
        _followUiState.value = uiState
    }
}
