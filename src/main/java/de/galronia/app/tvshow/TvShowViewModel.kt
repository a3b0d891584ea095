/*
 * Loads one TV show's video and product details and turns them, together with the current video
 * playback position, into a single UI state for the screen. A fetch writes Loading and then
 * Success or Error into a details state flow, which is combined with the playback flow and mapped
 * to TvShowUiState. While mapping, products are also handed to the visible-items tracking
 * delegate. One-off effects go through a channel exposed as a filtered flow, and video tracking
 * calls are forwarded to the injected VideoTrackerDelegate.
 */
package de.galronia.app.tvshow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tvshow.usecase.GetTvShowDetailsUseCase
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import de.galronia.app.tvshow.impression.TvShowVisibleItemsTrackingDelegate
import de.galronia.app.tvshow.mapper.TvShowUiStateMappingValuesToTvShowUiStateMapper
import de.galronia.app.tvshow.model.TvShowDetails
import de.galronia.app.tvshow.model.TvShowEffect
import de.galronia.app.tvshow.model.TvShowUiState
import de.galronia.app.tvshow.model.TvShowUiStateMappingValues
import de.galronia.app.tvshow.model.VideoPlaybackValues
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.tvshow.navigation.TvShowFragmentArgs
import app.operation.OperationResult
import videotracking.VideoTrackerDelegate

class TvShowViewModel(
    tvShowFragmentArgs: TvShowFragmentArgs,
    private val uiStateMapper: TvShowUiStateMappingValuesToTvShowUiStateMapper,
    private val productItemMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    private val tvShowDetailsUseCase: GetTvShowDetailsUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    val visibleItemsTrackingDelegate: TvShowVisibleItemsTrackingDelegate,
    private val videoTracker: VideoTrackerDelegate
) : ViewModel(), VideoTrackerDelegate by videoTracker {

    /**
     * Lazy, but the screen property below reads the title during construction, so the arguments
     * are read when the view model is created.
     */
    private val tvShowId: Long by lazy { tvShowFragmentArgs.tvShowId }
    private val tvShowTitle: String by lazy { tvShowFragmentArgs.title }

    private val screen = Screen.TvShow(
        tvChannel = tvShowFragmentArgs.tvChannel,
        showName = tvShowTitle,
        date = Date(tvShowFragmentArgs.tvShowStartDateMillis)
    )

    /**
     * Created with no capacity, so a send suspends until a collector of followDelegate receives
     * the effect.
     */
    private val effectChannel = Channel<TvShowEffect>()

    private val tvShowDetailsState: MutableStateFlow<OperationResult<TvShowDetails>> = MutableStateFlow(OperationResult.Loading)

    val videoPlaybackState: MutableStateFlow<VideoPlaybackValues> = MutableStateFlow(VideoPlaybackValues(0L, 0L))

    val followDelegate = FilteringFlow(effectChannel.receiveAsFlow(), 1)

    /**
     * combine emits only once both flows hold a value; both are state flows with initial values,
     * so a new state follows any change in either one.
     */
    val tvShowUiState: StateFlow<TvShowUiState> = tvShowDetailsState.combine(videoPlaybackState) { operationState, values ->
        operationState.toUiStateWith(values)
    }.stateInWithLifecycle(viewModelScope, TvShowUiState.Loading(tvShowTitle))

    /**
     * The details fetch is launched first; the tracking delegate then observes the same details
     * flow, including later Loading, Success and Error values.
     */
    init {
        fetchTvShowDetails()

        viewModelScope.launch {
            visibleItemsTrackingDelegate.initializeVisibleProductsTracking(tvShowDetailsState)
        }
    }

    fun fetchTvShowDetails() {
        viewModelScope.launch {
            // Loading is set again on every call, so calling this again shows the loading state
            // before the new result arrives.
            tvShowDetailsState.value = OperationResult.Loading
            // A failure in the use case or in product mapping becomes OperationResult.Error
            // instead of ending the coroutine.
            tvShowDetailsState.value = runCatching {
                tvShowDetailsUseCase.execute(tvShowId).let { (video, products) ->
                    TvShowDetails(
                        showVideoInformation = video,
                        products = products.mapToUiModelAndAddToCachedTrackingDelegate()
                    )
                }
            }.mapCatching { OperationResult.Success(it) }
                .getOrElse { OperationResult.Error(it) }
        }
    }

    /**
     * Maps each product to its UI model and, as a side effect, adds the domain product and its UI
     * model to the tracking delegate's two collections.
     */
    private suspend fun List<Product>.mapToUiModelAndAddToCachedTrackingDelegate(): List<ProductItemUiModel> {
        return map { product ->
            productItemMapper.map(product).also {
                visibleItemsTrackingDelegate.apply {
                    emittedProducts.add(product)
                    trackedProducts.add(it)
                }
            }
        }
    }

    /**
     * If mapping throws, the error is logged and Error.Unknown with the show title is emitted, so
     * the UI state flow keeps running.
     */
    private suspend fun OperationResult<TvShowDetails>.toUiStateWith(playbackValues: VideoPlaybackValues) = runCatching {
        uiStateMapper.map(TvShowUiStateMappingValues(this, tvShowTitle, playbackValues))
    }.getOrElse {
        Logger.error(
            t = it,
            message = "Could not map from ${OperationResult::class.simpleName}: $this to ${TvShowUiState::class.simpleName}"
        )
        TvShowUiState.Error.Unknown(tvShowTitle)
    }

    /**
     * A tracking failure is only logged and never reaches the caller.
     */
    fun trackScreen() = viewModelScope.launch {
        runCatching {
            trackScreenUseCase.execute(screen)
        }.onFailure {
            Logger.error(t = it, message = "Could not track screen: $screen")
        }
    }

    /**
     * The send runs in its own coroutine, so callers are not blocked while the channel waits for a
     * receiver.
     */
    fun onNewTvShowEffect(effect: TvShowEffect) = viewModelScope.launch {
        effectChannel.send(effect)
    }
}
