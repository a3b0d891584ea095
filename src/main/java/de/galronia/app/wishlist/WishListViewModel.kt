/*
 * Turns the wish list's stream of operation results into screen state, using the current state and
 * a reducer to build each new state. It also feeds add-to-basket results and undo events through
 * channels that back flows held in viewModelScope. Construction starts the undo-removal tracking
 * and the impression collection, and caches nav-arg SKUs on sale. The public fetch and acknowledge
 * methods only launch coroutines. The tracking helpers log failures and swallow them, so analytics
 * errors never reach the caller.
 */
package de.galronia.app.wishlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.service.BasketAddResult
import app.operation.OperationResult
import cache.RemoveCachedWishlistItemsUseCase
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import de.galronia.app.domain.recommendation.usecase.TrackBasketEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.wishlist.TrackingEvent2
import de.galronia.app.domain.tracking.wishlist.TrackAddWishListItemToBasketUseCase
import de.galronia.app.domain.tracking.wishlist.TrackRemoveFromWishlistUseCase
import de.galronia.app.domain.tracking.wishlist.TrackUndoRemoveFromWishlistUseCase
import de.galronia.app.domain.wishlist.usecase.AddToBasketFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.TrackWishListErrorUseCase
import de.galronia.app.tracking.screen.ScreenTracker
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import de.galronia.app.wishlist.click.WishListClickItemTrackingDelegate
import de.galronia.app.wishlist.impression.WishListVisibleItemsMapCollector
import de.galronia.app.wishlist.impression.WishListVisibleItemsTrackingDelegate
import app.wishlist.visibility.WishListImpressionTracker
import de.galronia.app.wishlist.mapper.WishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer
import de.galronia.app.wishlist.model.AddToBasketResultUiModel
import de.galronia.app.wishlist.model.WishListItemOperationResultUiModel
import de.galronia.app.wishlist.model.WishListNavArgs
import de.galronia.app.wishlist.model.WishListUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import mappers.WishListItemUiModelToAddToWishListItemMapper
import skus.CacheSkusOnSaleUseCase

/**
 * Of the nav args, only skusOnSale is read, and a null wishListNavArgs just skips that caching;
 * the ScreenTracker overrides below supply the scope and screen it needs.
 */
class WishListViewModel(
    wishListNavArgs: WishListNavArgs?,
    internal val fetchWishListUseCase: FetchWishListUseCase,
    getWishListItemsFlowUseCase: GetWishListItemsFlowUseCase,
    internal val removeFromWishListUseCase: RemoveFromWishListUseCase,
    internal val addToWishListUseCase: AddToWishListUseCase,
    internal val addToBasketFromWishListUseCase: AddToBasketFromWishListUseCase,
    private val cacheSkusOnSaleUseCase: CacheSkusOnSaleUseCase,
    override val trackScreenUseCase: TrackScreenUseCase,
    private val trackAddWishListItemToBasketUseCase: TrackAddWishListItemToBasketUseCase,
    private val trackRemoveFromWishlistUseCase: TrackRemoveFromWishlistUseCase,
    private val trackUndoRemoveFromWishlistUseCase: TrackUndoRemoveFromWishlistUseCase,
    private val trackBasketEventForRecommendationsUseCase: TrackBasketEventForRecommendationsUseCase,
    private val wishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer:
        WishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer,
    internal val wishListItemUiModelToAddToWishListItemMapper: WishListItemUiModelToAddToWishListItemMapper,
    internal val removeCachedWishlistItemsUseCase: RemoveCachedWishlistItemsUseCase,
    internal val trackWishListErrorUseCase: TrackWishListErrorUseCase,
    internal val clickItemTrackingDelegate: WishListClickItemTrackingDelegate,
    internal val visibleItemsTrackingDelegate: WishListVisibleItemsTrackingDelegate,
    val navDirectionsFlowProviderDelegate: de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate,
) : ViewModel(), ScreenTracker {

    // Each status from the source flow goes through handleWishListState, is reduced to a
    // WishListUiState, and then reaches the state hook; an upstream exception goes to the catch
    // hook and ends the flow.
    val uiState = runCatching {
        // If getting the flow throws, the failure is logged and an empty flow is used instead, so
        // uiState stays at WishListUiState.Initial and construction does not fail.
        getWishListItemsFlowUseCase.execute()
    }.onFailure { cause ->
        Logger.e(cause, "Could not get operation status flow of wish list items")
    }.getOrElse { emptyFlow() }
        .onEach { operationStatus -> handleWishListState(operationStatus) }
        .map { operationStatus -> toUiState(operationStatus) }
        .onEach { state -> createWishListUiStateFlow3(state) }
        .catch { cause -> createWishListUiStateFlow4(cause) }
        .stateInWithLifecycle(viewModelScope, WishListUiState.Initial)

    // Channel() has no buffer, so each send waits until the flow below receives the value.
    internal val addToBasketResultChannel = Channel<AddToBasketResultUiModel>()

    // Observers see AddToBasketResultUiModel.Initial until the first result from resolveWith
    // arrives.
    val addToBasketResultFlow = addToBasketResultChannel.receiveAsFlow().stateInWithLifecycle(
        viewModelScope,
        AddToBasketResultUiModel.Initial
    )

    internal val operationResultChannel = Channel<WishListItemOperationResultUiModel>()

    val operationResultFlow = operationResultChannel.receiveAsFlow()
        .stateInWithLifecycle(viewModelScope, WishListItemOperationResultUiModel.Initial)

    // The shown code only ever sends null here, after an undo has been tracked.
    internal val undoRemoveChannel = Channel<Long?>()

    init {
        // Both launches start when the view model is built, before any UI call, and run until
        // viewModelScope is cancelled.
        viewModelScope.launch {
            initializeUndoRemoveFromWishlistTrackingFlow()
        }
        // The list's visible items, once they stay for a second, are tracked as impressions.
        viewModelScope.launch {
            visibleItemsTrackingDelegate.wishListVisibleItemsProcessor.processingFlow.collect(
                WishListVisibleItemsMapCollector(WishListImpressionTracker(visibleItemsTrackingDelegate), visibleItemsTrackingDelegate)
            )
        }

        // Caching runs synchronously during construction; a missing skusOnSale list skips it.
        wishListNavArgs?.skusOnSale?.let { skusOnSale ->
            runCatching {
                // A failure is only logged, so a caching error never stops the view model from
                // being built.
                cacheSkusOnSaleUseCase(skusOnSale)
            }.onFailure { cause ->
                Logger.e(cause, "Could not cache skus on sale")
            }
        }
    }

    /** Loads the wish list again; the result comes through [uiState]. */
    fun fetchWishList() {
        viewModelScope.launch { fetchWishList1() }
    }

    fun onAddToBasketResultUiModelDisplayed() {
        viewModelScope.launch { onAddToBasketResultUiModelDisplayed1() }
    }

    fun onWishListOperationUiModelDisplayed() {
        viewModelScope.launch { onWishListOperationUiModelDisplayed1() }
    }

    private suspend fun initializeUndoRemoveFromWishlistTrackingFlow() {
        initializeUndoRemoveFromWishlistTrackingFlow1()
    }

    // Converts one add-to-basket outcome for item itemId into a UI result: Completely or Partially
    // gives Success(itemId), and Unchanged gives MaximumStockAlreadyReached(itemId).
    suspend fun resolveWith(wishListResult: OperationResult<*>, itemId: Int) {
        val result = when (wishListResult) {
            is OperationResult.Success<*> -> {
                // A Success must carry a BasketAddResult.Outcome. Any other value throws
                // ClassCastException out of resolveWith.
                when (wishListResult.data as BasketAddResult.Outcome) {
                    is BasketAddResult.Outcome.Completely,
                    is BasketAddResult.Outcome.Partially -> AddToBasketResultUiModel.Success(itemId)
                    is BasketAddResult.Outcome.Unchanged ->
                        AddToBasketResultUiModel.Error.MaximumStockAlreadyReached(itemId)
                }
            }
            is OperationResult.Error -> {
                // Only a connection error gets its own UI model; any other error type is shown as
                // UnknownError.
                if (wishListResult.error is Error.Connection)
                    AddToBasketResultUiModel.Error.ConnectionError
                else AddToBasketResultUiModel.Error.UnknownError
            }
            else -> null
        }

        // Any OperationResult subtype other than Success or Error yields null, and nothing is
        // sent.
        if (result != null) {
            // This suspends the caller until addToBasketResultFlow's collector takes the value.
            addToBasketResultChannel.send(result)
        }
    }

    suspend fun toUiState(
        operationStatus: OperationResult<*>
    ): WishListUiState {
        return runCatchingCoroutine {
            // The reducer gets the state that is current before this status, so each new state
            // builds on the one before it and the first one builds on Initial.
            val wishListState = uiState.value
            // Generic types are erased at runtime, so this cast does not check the list's element
            // type; a mismatch would throw inside the reducer, and that exception is caught below.
            @Suppress("UNCHECKED_CAST")
            wishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer.reduce(
                wishListState,
                operationStatus as OperationResult<List<de.galronia.app.domain.wishlist.model.WishListItem>>
            )
        }.onFailure { cause ->
            if (cause is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(cause, "Could not map operation status to ui state")
        }.getOrElse { cause ->
            if (cause is CancellationException) currentCoroutineContext().ensureActive()
            // Any reducer failure becomes WishListUiState.Error.Unknown, so a bad status still
            // produces a state instead of breaking the flow.
            WishListUiState.Error.Unknown
        }
    }

    // Tracking errors are logged with the SKU and not thrown again, so the add-to-basket flow does
    // not depend on analytics.
    suspend fun trackAddToBasket(itemId: Long) {
        runCatchingCoroutine {
            trackAddWishListItemToBasketUseCase.execute(itemId)
        }.onFailure { cause ->
            if (cause is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(
                cause,
                "Could not track adding product with SKU $itemId to basket from the Wish List"
            )
        }
    }

    suspend fun trackAddToBasketEventForRecommendations(itemId: Long) {
        runCatchingCoroutine {
            // The id is sent as its decimal text, so 42L is sent as "42".
            trackBasketEventForRecommendationsUseCase.execute(
                RecommendationTrackingInformation.Basket(itemId.toString(), 1)
            )
        }.onFailure { cause ->
            if (cause is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(
                cause,
                "Could not track add to basket event"
            )
        }
    }

    suspend fun trackRemoveFromWishList(itemId: Long) {
        runCatchingCoroutine {
            trackRemoveFromWishlistUseCase.execute(TrackingEvent2.Wishlist(itemId))
        }.onFailure { cause ->
            if (cause is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(
                cause,
                "Could not track removing product with SKU $itemId from the Wish List"
            )
        }
    }

    suspend fun trackUndoRemoveFromWishlist(itemId: Long) {
        runCatchingCoroutine {
            trackUndoRemoveFromWishlistUseCase.execute(itemId)
        }.onSuccess {
            // The undo event is sent only when tracking succeeded, and the send waits until some
            // receiver takes it.
            undoRemoveChannel.send(null)
        }.onFailure { cause ->
            if (cause is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(
                cause,
                "Could not track undo removing product with SKU $itemId from the Wish List"
            )
        }
    }

    // viewModelScope is cancelled when the view model is cleared, so work that ScreenTracker
    // launches here ends with it.
    override val coroutineScope: CoroutineScope
        get() = viewModelScope

    override val screen: Screen
        get() = Screen.Wishlist
}

/** Like [runCatching], but lets a cancellation of the calling coroutine propagate. */
private suspend inline fun <T> runCatchingCoroutine(block: () -> T): Result<T> =
    try {
        // block is inlined, so it may call suspend functions of the caller, and any Throwable it
        // throws becomes a failure result.
        Result.success(block())
    } catch (cause: Throwable) {
        if (cause is CancellationException) {
            // ensureActive throws only when the calling job is cancelled, and then the
            // cancellation travels up. A CancellationException thrown while the job is still
            // active falls through and becomes an ordinary failure.
            currentCoroutineContext().ensureActive()
        }
        // Callers get the exception back in the Result and decide whether to log it or use a
        // fallback.
        Result.failure(cause)
    }
