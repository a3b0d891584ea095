/*
 * Turns a stream of basket load results into the basket screen's state, and drives the screen's
 * tracking and checkout navigation. A new value from the basket flow, the recommended product ids
 * or the updating and refreshing flags recomputes the state. A successful non-empty basket gets
 * its totals calculated and becomes a Complete state with item models, prices and a checkout flag.
 * An empty or missing basket becomes an Empty state with cached recommendations, an error becomes
 * the general error, and anything else shows loading. Most failures of remote config, totals,
 * mapping and tracking calls are logged and replaced by a fallback value instead of propagating.
 */
package de.galronia.app.basket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.basket.holder.BasketRepositoryHolder
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.basket.model.BasketFragmentState
import de.galronia.app.basket.model.BasketPrices
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.checkout.BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.basket.usecase.GetBasketWithCalculatedTotalsUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
import de.galronia.app.domain.recommendation.usecase.GetEmptyBasketRecommendationsUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackBeginCheckoutUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackCartOpenUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import app.tracking.common.takeFirstFromFlow
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import androidx.navigation.NavDirections
import app.tracking9.TrackingItemSetAndRange
import trackingstate.ListTrackingState
import logging.Logger
import app.operation.OperationResult
import recommendation2.EmptyBasketRecommendationsMapper
import remoteconfig.GetShouldShowSoldOutDialogInBasketUseCase
import remoteconfig.IsFreeShippingOnTheFirstOrderEnabledUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.map
import session.SessionRepository

/**
 * Properties and init blocks run in declaration order, so the flows that fragmentStateFlow
 * combines must stay declared above it and productRecommendations must stay below it; otherwise
 * they would still be null when read.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class BasketFragmentViewModel(
    val basketFlow: Flow<OperationResult<Basket?>>,
    getBasketRecommendationsFlowUseCase: GetBasketRecommendationsFlowUseCase,
    val getEmptyBasketRecommendationsUseCase: GetEmptyBasketRecommendationsUseCase,
    val getShouldShowSoldOutDialogInBasketUseCase: GetShouldShowSoldOutDialogInBasketUseCase,
    val trackScreenUseCase: TrackScreenUseCase,
    val trackBeginCheckoutUseCase: TrackBeginCheckoutUseCase,
    val getIsUserLoggedInUseCase: SessionRepository,
    val getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle,
    val isFreeShippingOnTheFirstOrderEnabledUseCase: IsFreeShippingOnTheFirstOrderEnabledUseCase,
    val getBasketWithCalculatedTotalsUseCase: GetBasketWithCalculatedTotalsUseCase,
    val getMaxProductItemVariantQuantityInBasketUseCase: BasketRepositoryHolder,
    val basketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper: BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper,
    val basketToBasketPricesMapper: BasketPricesMapper,
    val commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    val trackCartOpenUseCase: TrackCartOpenUseCase,
    val trackListClickUseCase: TrackListClickUseCase.Products,
    val searchSuggestionsNavDirectionsFlowProviderDelegate: SearchSuggestionsNavDirectionsFlowProviderDelegate,
    val trackListViewUseCase: TrackListViewUseCase,
    val emptyBasketRecommendationsTrackingProductsWithTotalItemsCountToEmptyBasketRecommendationsMapper: EmptyBasketRecommendationsMapper,
) : ViewModel() {
    // The value of this flag never enters the computed state; setting it only makes
    // fragmentStateFlow recompute from the latest basket.
    val isUpdatingFlow = MutableStateFlow(false)
    // Setting this to true forces a recomputation; fragmentStateFlow resets it to false after each
    // emitted state, and that change from true to false recomputes once more.
    val isRefreshingFlow = MutableStateFlow(false)

    // Remote Property Flows
    val shouldShowSoldOutDialogFlow = MutableStateFlow(false)

    // While true, each successful non-null basket is tracked as a cart open by the second init
    // block, and switching it to true tracks the latest such basket.
    val isCartOpenFlow = MutableStateFlow(false)

    // Set once the screen was tracked (trackBasketScreen).
    val isScreenTrackedFlow = MutableStateFlow(false)

    // Checkout opens once it was requested and the screen is ready for it (resumed); each request
    // opens it once, and is tracked as the start of a checkout.
    val isCheckoutRequestedFlow = MutableStateFlow(false)
    val isReadyForCheckoutFlow = MutableStateFlow(false)
    // Emits only when both flags are true. For example, a request made while the screen is not
    // ready is held until isReadyForCheckoutFlow turns true, then emits once.
    val checkoutNavigationFlow: Flow<Unit> = combine(isCheckoutRequestedFlow, isReadyForCheckoutFlow) { requested, ready -> requested && ready }
        .filter { it }
        .map {
            // Clearing the request makes the next combined value false, so it is filtered out;
            // without this, the ready flag turning true again later would navigate again for the
            // same request.
            isCheckoutRequestedFlow.value = false
            trackCheckoutNavigation()
        }

    // Product item recommendations for empty basket
    var emptyBasketRecommendations: ImmutableList<ProductItemUiModel> = persistentListOf()

    init {
        viewModelScope.launch {
            // Fills shouldShowSoldOutDialogFlow; until this finishes, getShouldShowSoldOutDialog
            // reads false, so states computed earlier treat the dialog as disabled.
            fetchShouldShowSoldOutDialog()
        }
    }

    // If execute throws, a flow emitting a single null is used instead, because
    // fragmentStateFlow's combine emits only after every source has emitted; states are then built
    // with null ids.
    val recommendedProductIdsFlow: Flow<List<Long>?> =
        runCatching { getBasketRecommendationsFlowUseCase.execute() }
            .onFailure { Logger.e(it, "Couldn't get recommendations for basket") }
            .getOrDefault(flowOf(null))

    // Null unless the current state is Complete and has at least one item.
    fun getCompleteBasketItems() =
        (fragmentStateFlow.value as? BasketFragmentState.Complete)?.items?.takeIf { list -> list.isNotEmpty() }

    // Null when there are no complete items or none of them is sold out.
    fun getSoldOutBasketItems() = getCompleteBasketItems()?.filter { it.isSoldOut }?.takeIf { it.isNotEmpty() }

    var hasShownSoldOutDialog = false

    suspend fun fetchShouldShowSoldOutDialog(): Boolean {
        @Suppress("TooGenericExceptionCaught")
        val shouldShowDialog = try {
            getShouldShowSoldOutDialogInBasketUseCase.repository.getShowSoldOutDialogInBasket()
        } catch (error: Throwable) {
            // A cancellation is only rethrown when this coroutine itself was cancelled
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.e(error, "Could not fetch remote config for sold out items in basket")
            // Any failure reads as false.
            false
        }
        // Stored whether fetched or defaulted, so a failed fetch leaves the dialog disabled for
        // later states.
        shouldShowSoldOutDialogFlow.value = shouldShowDialog
        return shouldShowDialog
    }

    // Only a Success yields its data, which can itself be null; an Error or any other result gives
    // null.
    suspend fun getBasketOrNull(): Basket? = when (val result = basketFlow.takeFirstFromFlow()) {
        is OperationResult.Success<Basket?> -> result.data
        else -> null
    }

    // Every item gets the same sold-out flags and maximum quantity. Any failure while building the
    // models, including inside the mapper, gives an empty list, so getCompleteState still builds a
    // state.
    @Suppress("TooGenericExceptionCaught")
    suspend fun getBasketItemUiModels(basket: Basket, isEverythingSoldOut: Boolean): List<CheckoutItemUiModel.Basket> = try {
        val shouldShowSoldOutDialog = getShouldShowSoldOutDialog()
        val maxQuantityInBasket = getMaxProductItemVariantQuantityInBasket()
        basketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper.mapValid(
            iterable = basket.items.map {
                BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper.BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasket(
                    it,
                    isEverythingSoldOut,
                    shouldShowSoldOutDialog,
                    maxQuantityInBasket,
                )
            }
        )
    } catch (error: Throwable) {
        if (error is CancellationException) coroutineContext.ensureActive()
        Logger.e(
            error,
            "Could not get ${CheckoutItemUiModel.Basket::class.simpleName} list from ${Basket::class.simpleName}: $basket"
        )
        emptyList()
    }

    // Cached remote config value, false until fetchShouldShowSoldOutDialog has stored a result.
    fun getShouldShowSoldOutDialog() = shouldShowSoldOutDialogFlow.value

    // Reads the limit directly from the repository; any failure falls back to
    // ItemQuantity.maxQuantity.
    @Suppress("TooGenericExceptionCaught")
    fun getMaxProductItemVariantQuantityInBasket(): Int = try {
        getMaxProductItemVariantQuantityInBasketUseCase.basketRepository.getMaxItemQuantity()
    } catch (e: Throwable) {
        Logger.e(e, "Could not get max product item variant quantity in basket")
        ItemQuantity.maxQuantity
    }

    // Example: a null basket or one with zero items gives the Empty state. A basket with one item
    // goes through the totals calculation and then getCompleteState, where a failed calculation
    // keeps the basket as it was and a mapping failure gives GeneralError.
    suspend fun resolveSuccessStateWith(basket: Basket?, recommendedProductIds: List<Long>?): BasketFragmentState =
        /**
         * if Basket is null or has no items, return an empty basket
         * otherwise, retrieve the basket totals
         */
        basket?.takeIf { it.items.isNotEmpty() }?.basketWithCalculatedTotals()?.toBasketFragmentState(recommendedProductIds)
            ?: getEmptyBasketFragmentState()

    // A Success with null data, an Error and any other result all keep the receiver unchanged, so
    // the uncalculated totals are used rather than an error state.
    @Suppress("TooGenericExceptionCaught")
    private suspend fun Basket.basketWithCalculatedTotals(): Basket = try {
        // A failed calculation is thrown, so it is logged below like any other failure.
        when (val result = getBasketWithCalculatedTotalsUseCase.execute(this)) {
            is OperationResult.Success -> result.data ?: this
            is OperationResult.Error -> throw result.error
            else -> this
        }
    } catch (error: Throwable) {
        if (error is CancellationException) coroutineContext.ensureActive()
        Logger.e(error, "Couldn't get basket with calculated totals")
        this
    }

    // Any failure of getCompleteState, such as a missing currency code on the first item, becomes
    // the general error state.
    @Suppress("TooGenericExceptionCaught")
    suspend fun Basket.toBasketFragmentState(recommendedProductIds: List<Long>?): BasketFragmentState = try {
        getCompleteState(this, recommendedProductIds)
    } catch (error: Throwable) {
        if (error is CancellationException) coroutineContext.ensureActive()
        Logger.e(error, "Couldn't map the basket into a BasketFragmentState $this")
        BasketFragmentState.Error.GeneralError
    }

    // Example for the checkout flag: an item with quantity 3 and availableStockAmount 2 disables
    // checkout, while availableStockAmount 0 does not. One unavailable item among available ones
    // disables it unless the sold out dialog is enabled.
    suspend fun getCompleteState(basket: Basket, recommendedProductIds: List<Long>?): BasketFragmentState.Complete {
        // An empty basket counts as not sold out, because all would be true for no items.
        val isEverythingSoldOut = basket.items.isNotEmpty() && basket.items.all { !it.isAvailable }
        val items = getBasketItemUiModels(basket = basket, isEverythingSoldOut = isEverythingSoldOut)
        // No item may exceed its maximum quantity (0 means unlimited); a basket that is only partly
        // sold out additionally requires the sold out dialog to be enabled
        val canCheckout = basket.items.isNotEmpty() &&
            basket.items.none { it.availableStockAmount != 0 && it.quantity > it.availableStockAmount } &&
            (basket.items.all { it.isAvailable } || getShouldShowSoldOutDialog())
        // The free shipping label depends only on an exact shipping cost of 0.0.
        val shouldShowFreeShippingLabel = basket.shippingCost == 0.0
        val isFreeShippingOnTheFirstOrderEnabled = isFreeShippingOnTheFirstOrderEnabled()
        // The currency comes from the first item; requireNotNull throws when it is missing, which
        // toBasketFragmentState turns into GeneralError. Interest and voucher values are always
        // passed as null here.
        val basketPrices: BasketPrices = basketToBasketPricesMapper.map(
            input =
            BasketPricesMapper.Parameter(
                subTotal = basket.subTotal,
                total = basket.total,
                shippingCost = basket.shippingCost,
                discount = basket.discount,
                currencyCode = requireNotNull(basket.items.firstOrNull()?.currencyCode) { "currency code is null!" },
                totalInterest = null,
                voucherValue = null,
            )
        )
        return BasketFragmentState.Complete(
            items = items,
            isCheckoutEnabled = canCheckout,
            basketPrices = basketPrices,
            isFreeShippingVisible = shouldShowFreeShippingLabel,
            isFreeShippingOnFirstOrderEnabled = isFreeShippingOnTheFirstOrderEnabled,
            areAllItemsSoldOut = isEverythingSoldOut,
            recommendationSkuList = recommendedProductIds,
        )
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun isFreeShippingOnTheFirstOrderEnabled(): Boolean = try {
        isFreeShippingOnTheFirstOrderEnabledUseCase.repository.isFreeShippingOnTheFirstOrderEnabled()
    } catch (error: Throwable) {
        if (error is CancellationException) coroutineContext.ensureActive()
        // A failure reads as free shipping on the first order being disabled.
        Logger.log(error, "Could not fetch remote config for free shipping.")
        false
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getRecommendationsForEmptyBasket(): List<ProductItemUiModel> {
        // A failed fetch becomes an empty list, which is still passed through the mapper.
        val products = try {
            getEmptyBasketRecommendationsUseCase()
        } catch (error: Throwable) {
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.e(error, "Could not fetch recommendations products for empty basket.")
            emptyList()
        }
        return commonProductInformationProviderToProductItemUiModelMapper.mapValid(products)
    }

    suspend fun getEmptyBasketFragmentState(): BasketFragmentState.Empty {
        // The cache is filled only while it is empty. A fetch that returned nothing is retried on
        // the next empty state, while a non-empty result is reused for every later empty state.
        if (emptyBasketRecommendations.isEmpty()) {
            emptyBasketRecommendations = getRecommendationsForEmptyBasket().toImmutableList()
        }
        return BasketFragmentState.Empty(emptyBasketRecommendations)
    }

    // Nothing beyond the initial Loading value is emitted until each of the four flows has a
    // value. A Success with null data resolves to the Empty state, and any result that is neither
    // Success nor Error maps to Loading.
    val fragmentStateFlow = combine(
        flow = basketFlow,
        flow2 = recommendedProductIdsFlow,
        flow3 = isUpdatingFlow,
        flow4 = isRefreshingFlow
    ) { basket, recommendedProductIds, isUpdating, isRefreshing ->
        when (basket) {
            is OperationResult.Success ->
                resolveSuccessStateWith(basket = basket.data, recommendedProductIds = recommendedProductIds)
            // A failed load or change (e.g. a quantity the shop refused) shows the screen's error.
            is OperationResult.Error -> BasketFragmentState.Error.GeneralError
            else -> BasketFragmentState.Loading
        }
    }.onEach { isRefreshingFlow.value = false }
        .stateInWithLifecycle(viewModelScope, BasketFragmentState.Loading)

    // Cleared by the fragment when its view is destroyed.
    var isViewInitialized = false

    // The recommendations row shows the empty basket's recommended products.
    val productRecommendations: StateFlow<ImmutableList<ProductItemUiModel>> = fragmentStateFlow
        .map { state -> (state as? BasketFragmentState.Empty)?.recommendedProductItemUiModelList ?: persistentListOf() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())

    val recommendationTrackingState = ListTrackingState()

    // The search button's directions to the search suggestions.
    val navigationDirections: Flow<NavDirections> = searchSuggestionsNavDirectionsFlowProviderDelegate.flow

    // Blocks the calling thread until getSession returns; the user counts as logged in when a
    // session exists.
    fun isUserLoggedIn(): Boolean = runBlocking { getIsUserLoggedInUseCase.getSession() != null }

    // Tracks the recommended products that became visible as a list view of the empty basket's
    // recommendations; failures are logged.
    fun trackRecommendationImpressions(itemSetAndRange: TrackingItemSetAndRange<ProductItemUiModel>) {
        // The cache's size is passed as the total number of recommendations in the list.
        viewModelScope.launch { trackVisibleEmptyBasketProductRecommendations(itemSetAndRange, emptyBasketRecommendations.size) }
    }

    // A tapped recommendation of the empty basket (ProductListClickHandler): its product, read from
    // the key, is tracked as a click at its position in the list; failures are logged.
    fun onProductListClick(productKey: String, position: Int) {
        viewModelScope.launch {
            runCatching {
                // The key must be the JSON form of a Product; a key that does not decode fails
                // inside runCatching, so nothing is tracked and the failure is logged.
                val product = kotlinx.serialization.json.Json.decodeFromString(de.galronia.app.domain.product.model.Product.serializer(), productKey)
                trackListClickUseCase.execute(
                    de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters.WithProductInformation.EmptyBasketRecommendation(
                        product, position, emptyBasketRecommendations.size,
                    )
                )
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.e(it, "Couldn't track the click on the basket recommendation at $position")
            }
        }
    }

    // Runs for the ViewModel's whole lifetime. mapNotNull drops errors, loading and null baskets,
    // so nothing is tracked before the first successful non-null basket arrives.
    init {
        combine(
            basketFlow.mapNotNull { if (it is OperationResult.Success) it.data else null },
            isCartOpenFlow,
        ) { basket, isCartOpen ->
            if (isCartOpen) trackCartOpenUseCase.execute(basket)
        }.launchIn(viewModelScope)
    }
}
