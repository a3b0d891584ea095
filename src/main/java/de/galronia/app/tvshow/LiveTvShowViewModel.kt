/*
 * Holds the state behind a live TV show page and sends the page's tracking events. The channel in
 * tvChannelFlow drives the on-air product stream, while getLatestTvShowByTvChannel loads that
 * channel's current show into tvShowFlow and publishes a headline model, which views receive
 * through observeTvShowHeadline. Product-view and product-click tracking read the stored show
 * through getShowOrThrow, so they can only succeed after a show has loaded; until then they log
 * the error and send nothing. Each launched pipeline passes its steps along as Result values and
 * logs a failure instead of throwing. Playback tracking calls are forwarded to the injected
 * VideoTrackerDelegate.
 */
package de.galronia.app.tvshow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import de.galronia.app.common.player.model.ShowIdAndTitle
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelFlowUseCase
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.livetv.model.TvPlayerTrackingInfo
import de.galronia.app.domain.tracking.livetv.model.TvShowTrackingInfo
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.model.TvShow
import de.galronia.app.domain.tvshow.usecase.GetLiveTvShowListUseCase
import de.galronia.app.domain.tvshow.usecase.TrackLiveTvEventUseCase
import de.galronia.app.livetv.ScreenRotationTrackingScreenName
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel
import de.galronia.app.util.extension.flow.toStateFlow
import de.galronia.app.util.extension.lifecycle.collectLatestFlowWithLifeCycle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import de.galronia.app.ixbero.model.IxbeRoUiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.toKotlinInstant
import logging.ErrorLogger
import app.mapper.TvShowHeadlineMapper
import app.operation.OperationResult
import videotracking.VideoTrackerDelegate

/**
 * Implements VideoTrackerDelegate by delegating every member to the constructor argument, so video
 * tracking calls on this ViewModel reach that object unchanged.
 */
class LiveTvShowViewModel(
    tvChannel: TvChannel?,
    private val getLiveTvShowListUseCase: GetLiveTvShowListUseCase,
    private val tvShowToTvShowHeadlineUiModelMapper: TvShowHeadlineMapper,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val videoTrackerDelegate: VideoTrackerDelegate,
    private val navigationTrackingManager: NavigationTrackingManager,
    private val getOnAirProductByTvChannelFlowUseCase: GetOnAirProductByTvChannelFlowUseCase,
    private val trackListClickUseCase: TrackListClickUseCase.Products,
    private val trackLiveTvEventUseCase: TrackLiveTvEventUseCase
) : ViewModel(), VideoTrackerDelegate by videoTrackerDelegate {
    /**
     * Stays null until a headline loads, and is reset to null when loading or mapping fails; it is
     * written only by getLatestTvShowByTvChannel.
     */
    private val headlineFlow = MutableStateFlow<TvShowHeadlineUiModel?>(null)
    /**
     * Receives the base SKU of the on-air product each time trackProductClick succeeds in finding
     * one.
     */
    val productIdLiveData = MutableLiveData<Long>()
    /**
     * Is set only when a show loads successfully, so a later failed load leaves the previous show
     * in place.
     */
    val tvShowFlow = MutableStateFlow<TvShow?>(null)
    /**
     * Starts with the constructor's channel, which may be null; null values are filtered out by
     * every reader that collects it.
     */
    val tvChannelFlow = MutableStateFlow(tvChannel)

    /**
     * The page's channel as the on-air product slider last took it (livetv.TvChannelCollector):
     * another channel scrolls the page up, the same one back to
     * [scrollPosition]; [onAirTilesState] is reset on each switch.
     */
    val currentChannel = MutableStateFlow<TvChannel?>(null)
    var scrollPosition = 0
    val onAirTilesState = MutableStateFlow<IxbeRoUiState?>(null)

    /**
     * Because a StateFlow drops a value equal to its current one, selecting the channel that is
     * already current emits nothing to collectors.
     */
    fun selectChannel(tvChannel: TvChannel) {
        currentChannel.value = tvChannel
    }

    /**
     * Null channels are skipped, and flatMapLatest cancels the previous channel's product flow as
     * soon as a new channel arrives. If the upstream fails, catch logs the error and completes the
     * flow without emitting anything further. The value is null until the first product arrives.
     */
    val currentlyOnAirProductFlowStateFlow = tvChannelFlow.filterNotNull()
        .flatMapLatest { tvChannel ->
            getOnAirProductByTvChannelFlowUseCase.execute(tvChannel)
        }.catch { throwable ->
            ErrorLogger.e(throwable, "There was an error obtaining the onAir Product")
        }.toStateFlow(viewModelScope, null)

    /**
     * The StateFlow hands its current non-null channel to a new collector straight away, followed
     * by each later change.
     */
    fun collectTvChannelFlow(
        lifecycleOwner: LifecycleOwner,
        collectionBlock: (TvChannel) -> Unit
    ) {
        lifecycleOwner.collectLatestFlowWithLifeCycle(tvChannelFlow.filterNotNull()) { collectionBlock(it as TvChannel) }
    }

    /**
     * Throws IllegalArgumentException while no show has been loaded; the message includes this
     * ViewModel's toString for the log.
     */
    fun getShowOrThrow(): TvShow = requireNotNull(tvShowFlow.value) {
        "TvShowFlow value is null!!! $this"
    }

    /**
     * Loads the channel's show, stores it, maps it to a headline and publishes that headline, or
     * null on any failure. Calls are not joined or cancelled against each other, so with two
     * overlapping calls the headline that is written last wins.
     */
    fun getLatestTvShowByTvChannel(tvChannel: TvChannel) {
        viewModelScope.launch {
            // A CancellationException only counts as a failure while the coroutine is still active.
            val tvShowResult: Result<TvShow> = try {
                Result.success(findLiveTvShowByTvChannel(tvChannel))
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(throwable)
            }
            // A failure from the load step is carried forward unchanged, so the mapper is skipped.
            val headlineResult: Result<TvShowHeadlineUiModel> = if (tvShowResult.isFailure) {
                val exception = tvShowResult.exceptionOrNull()
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    val tvShow = tvShowResult.getOrThrow()
                    // The show is stored before mapping, so if the mapper throws, tvShowFlow keeps
                    // the new show while the headline becomes null.
                    tvShowFlow.update { tvShow }
                    Result.success(tvShowToTvShowHeadlineUiModelMapper.map(tvShow))
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                    Result.failure(throwable)
                }
            }
            headlineResult.onFailure { throwable ->
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                ErrorLogger.e(throwable, "There was an error obtaining the Live TV Show for ${tvChannel.name}")
            }
            val headline = headlineResult.getOrElse { throwable ->
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                null
            }
            // Writing null here clears any headline left over from an earlier channel.
            headlineFlow.update { headline }
        }
    }

    /**
     * Turns the use case's OperationResult into a plain value: Error rethrows its error, Success
     * returns its data, and any other subtype throws IllegalStateException through error().
     */
    private suspend fun findLiveTvShowByTvChannel(channel: TvChannel): TvShow {

        val result = getLiveTvShowListUseCase.execute(channel)
        val value = when (result) {
            is OperationResult.Error -> {
                throw result.error
            }
            is OperationResult.Success -> {
                result.data
            }
            else -> error("Unsupported type $result")
        }

        return value

    }

    /**
     * Returns null and logs the error when no show is loaded yet; otherwise it copies the show's
     * id and title.
     */
    fun getShowIdAndTitle(): ShowIdAndTitle? =
        runCatching {
            getShowOrThrow()
        }.mapCatching { show ->
            ShowIdAndTitle(show.id, show.title)
        }.onFailure {
            ErrorLogger.e(it, "Couldn't get a video id for the LiveTvShow!")
        }.getOrNull()

    /**
     * Each call starts a new collector that ends when the owner's lifecycleScope is cancelled. The
     * StateFlow delivers its current value first, so the block receives null when no headline has
     * loaded. Because the block does not suspend, collectLatest cannot interrupt a call that is
     * already running.
     */
    fun observeTvShowHeadline(
        viewLifecycleOwner: LifecycleOwner,
        observingBlock: (TvShowHeadlineUiModel?) -> Unit
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            headlineFlow.collectLatest {
                observingBlock(it)
            }
        }
    }

    /**
     * The channel is read at call time, but the show is read later inside the IO coroutine, so a
     * show that loads in between is the one that gets reported. Without a channel, nothing is
     * tracked and nothing is logged.
     */
    fun onFeaturedProductChanged(product: Product) {
        val tvChannel = tvChannelFlow.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val tvShowResult: Result<TvShow> = try {
                Result.success(getShowOrThrow())
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(throwable)
            }
            // Building the event fails if the show is missing; that failure passes through to the
            // tracking step unchanged.
            val productViewResult: Result<LiveTvTrackingEvent.ProductView> = if (tvShowResult.isFailure) {
                val exception = tvShowResult.exceptionOrNull()
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    val tvShow = tvShowResult.getOrThrow()
                    Result.success(
                        LiveTvTrackingEvent.ProductView(
                            product = product,
                            tvTrackingInformation = TvPlayerTrackingInfo(
                                show = TvShowTrackingInfo(
                                    id = tvShow.id.toString(),
                                    title = tvShow.title
                                ),
                                tvChannel = tvChannel,
                                startTime = tvShow.startDate.toInstant().toKotlinInstant(),
                                isLive = tvShow.isOnAir
                            )
                        )
                    )
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                    Result.failure(throwable)
                }
            }
            // Only a fully built ProductView reaches the use case. A failure from any earlier step
            // ends up in the single log call below, tagged with the channel name.
            val trackingResult: Result<Unit> = if (productViewResult.isFailure) {
                val exception = productViewResult.exceptionOrNull()
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    trackLiveTvEventUseCase.execute(productViewResult.getOrThrow())
                    Result.success(Unit)
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                    Result.failure(throwable)
                }
            }
            trackingResult.onFailure { throwable ->
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                ErrorLogger.e(
                    throwable,
                    "There was an error tracking the product list view  in TvPlayer for ${tvChannel.name}"
                )
            }
        }
    }

    /**
     * Reads the on-air product synchronously; when it is null, the click is logged and neither
     * tracked nor turned into a product id. The tracking pipeline mirrors onFeaturedProductChanged
     * but uses the caller's channel rather than tvChannelFlow.
     */
    fun trackProductClick(tvChannel: TvChannel) {
        val currentlyOnAirProduct = currentlyOnAirProductFlowStateFlow.value
        if (currentlyOnAirProduct == null) {
            ErrorLogger.log("currentlyOnAirProduct is null!")
            return
        }
        // Tracking runs on IO and is not awaited, so the product id below is published whether or
        // not tracking later succeeds.
        viewModelScope.launch(Dispatchers.IO) {
            val tvShowResult: Result<TvShow> = try {
                Result.success(getShowOrThrow())
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(throwable)
            }
            val trackingParametersResult: Result<ListClickTrackingParameters.WithProductInformation.TvPlayer> =
                if (tvShowResult.isFailure) {
                    val exception = tvShowResult.exceptionOrNull()
                    if (exception is CancellationException) currentCoroutineContext().ensureActive()
                    Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
                } else {
                    try {
                        val tvShow = tvShowResult.getOrThrow()
                        Result.success(
                            ListClickTrackingParameters.WithProductInformation.TvPlayer(
                                product = currentlyOnAirProduct,
                                tvPlayerTrackingInfo = TvPlayerTrackingInfo(
                                    show = TvShowTrackingInfo(
                                        id = tvShow.id.toString(),
                                        title = tvShow.title
                                    ),
                                    tvChannel = tvChannel,
                                    startTime = tvShow.startDate.toInstant().toKotlinInstant(),
                                    isLive = tvShow.isOnAir
                                )
                            )
                        )
                    } catch (throwable: Throwable) {
                        if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                        Result.failure(throwable)
                    }
                }
            // A missing show or a failure while building the parameters skips the use case call
            // and goes straight to logging.
            val trackingResult: Result<Unit> = if (trackingParametersResult.isFailure) {
                val exception = trackingParametersResult.exceptionOrNull()
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
            } else {
                try {
                    trackListClickUseCase.execute(trackingParametersResult.getOrThrow())
                    Result.success(Unit)
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                    Result.failure(throwable)
                }
            }
            trackingResult.onFailure { throwable ->
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                ErrorLogger.e(
                    throwable,
                    "There was an error tracking the click on the TV Product in TvPlayer for ${tvChannel.name}"
                )
            }
        }
        // LiveData's value setter has to run on the main thread, so this method must be called
        // from there; the id is set right after the launch, without waiting for tracking.
        currentlyOnAirProduct.sku.baseSku.run {
            productIdLiveData.value = this
        }
    }

    /**
     * The button text is copied to a String so that the tracking information does not hold the
     * caller's CharSequence.
     */
    fun onTvScheduleClick(tvChannel: TvChannel, buttonText: CharSequence) {
        val navigationInformation = NavigationTrackingInformation.Tv.TvSchedule(
            tvChannel = tvChannel,
            text = buttonText.toString()
        )
        viewModelScope.launch {
            navigationTrackingManager.trackNavigationClick(navigationInformation)
        }
    }

    /**
     * Tracks the Live TV screen for the channel passed in, independent of tvChannelFlow; a failure
     * is only logged.
     */
    fun trackScreen(tvChannel: TvChannel) {
        viewModelScope.launch {
            runCatching {
                trackScreenUseCase.execute(Screen.LiveTv(tvChannel))
            }.onFailure {
                ErrorLogger.e(it, "There was an error tracking ${Screen.LiveTv::class.simpleName} for ${tvChannel.name}")
            }
        }
    }

    /** The phone turned on the show's page: landscape is the show's full-screen view, portrait the Live TV page. */
    fun trackScreenRotation(isHorizontal: Boolean, screenName: ScreenRotationTrackingScreenName) {
        // Nothing is tracked while no channel is set; screenName appears only in the error log
        // message.
        val tvChannel = tvChannelFlow.value ?: return
        viewModelScope.launch {
            runCatching {
                trackScreenUseCase.execute(if (isHorizontal) Screen.TvShowFullScreen(tvChannel) else Screen.LiveTv(tvChannel))
            }.onFailure {
                ErrorLogger.e(it, "There was an error tracking the rotation of $screenName for ${tvChannel.name}")
            }
        }
    }

    /**
     * Setting the channel here restarts the on-air product stream through flatMapLatest and
     * notifies collectTvChannelFlow collectors; a channel equal to the current one causes no
     * emission.
     */
    fun updateTvChannel(tvChannel: TvChannel) {
        viewModelScope.launch {
            tvChannelFlow.update { tvChannel }
        }
    }
}
