/*
 * Drives the checkout confirmation screen: it loads the placed order, exposes it as a UI model,
 * and fires the tracking calls tied to a finished purchase and to the marketing-consent banner.
 * Loading the order first clears per-product tracking data for its items and tracks the
 * confirmation. A successful confirmation and the mapped UI model are then handed over two
 * rendezvous channels to a combine started in init, and only that combine triggers recommendation
 * and audience purchase tracking. Market consent is read into one state flow and sent on demand,
 * with each result mapped into a second state. The UI-model and consent-state mappings, and most
 * tracking calls, catch their failures and log them, falling back to null, an empty flow or a
 * default state.
 */
package de.galronia.app.checkout.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bs.Logging
import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.checkout.mapper.PlacedOrderToPlacedOrderUiModelMapper
import de.galronia.app.checkout.model.MarketConsentUiState
import de.galronia.app.checkout.model.PlacedOrderUiModel
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import de.galronia.app.domain.recommendation.usecase.TrackOrderEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.audiencetracker.AudienceTracker
import de.galronia.app.domain.tracking.consent.BannerConsentButtonClickTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentImpressionTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentSubmissionTrackingUseCase
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackOrderConfirmationUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCases.GetMarketConsentUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCases.SendMarketConsentUseCase
import de.galronia.app.util.extension.flow.stateIn

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import mapper.MarketConsentInformationOperationStatusToUiStateMapper
import mapper.OrderItemUiModelAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper
import mapper.OrderItemUiModelListToOrderRecommendationTrackingInformationMapper
import mapper.SendMarketConsentOperationStatusToUiStateMapper

import order.GetPlacedOrderUseCase

import rating.IncreaseOrderCountUseCase
import rating.ShouldShowAppRatingBasedOnOrderCountUseCase

import status.OperationStatus

import se.PurchasedItemAudienceTrackingMapper

import timber.log.Timber

/**
 * Each use case and mapper comes in through the constructor. Only getMarketConsentUseCase is not
 * kept as a property, because it is called just once, while marketConsentGetUiState is being
 * initialised.
 */
class CheckOutConfirmationViewModel(
    private val getPlacedOrderUseCase: GetPlacedOrderUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val trackOrderEventForRecommendationsUseCase: TrackOrderEventForRecommendationsUseCase,
    private val shouldShowAppRatingBasedOnOrderCountUseCase: ShouldShowAppRatingBasedOnOrderCountUseCase,
    private val increaseOrderCountUseCase: IncreaseOrderCountUseCase,
    getMarketConsentUseCase: GetMarketConsentUseCase,
    private val sendMarketConsentUseCase: SendMarketConsentUseCase,
    private val bannerConsentImpressionTrackingUseCase: BannerConsentImpressionTrackingUseCase,
    private val bannerConsentButtonClickTrackingUseCase: BannerConsentButtonClickTrackingUseCase,
    private val bannerConsentSubmissionTrackingUseCase: BannerConsentSubmissionTrackingUseCase,
    private val trackAudiencePurchaseUseCase: AudienceTracker,
    private val trackOrderConfirmationUseCase: TrackOrderConfirmationUseCase,
    private val removeProductItemTrackingInformationByVariantSkusUseCase: RemoveProductItemTrackingUseCase,
    private val placedOrderToPlacedOrderUiModelMapper: PlacedOrderToPlacedOrderUiModelMapper,
    private val marketConsentInformationOperationStatusToUiStateMapper: MarketConsentInformationOperationStatusToUiStateMapper,
    private val sendMarketConsentOperationStatusToUiStateMapper: SendMarketConsentOperationStatusToUiStateMapper,
    private val orderItemUiModelListToOrderRecommendationTrackingInformationMapper: OrderItemUiModelListToOrderRecommendationTrackingInformationMapper,
    private val orderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper: OrderItemUiModelAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper,
    private val orderItemRecommendationMapper: BaseMapper<List<CheckoutItemUiModel.Order>, RecommendationTrackingInformation.Order>,
    private val purchasedItemAudienceMapper: PurchasedItemAudienceTrackingMapper,
) : ViewModel() {

    // Returns null instead of throwing when the mapper fails. The mapNotNull in the order flow
    // then drops the order, so placedOrderUiModelState stays null and nothing reaches
    // marketConsentChannel, and purchase tracking never runs.
    private suspend fun toPlacedOrderUiModel(placedOrder: PlacedOrder): PlacedOrderUiModel? = runCatching {
        placedOrderToPlacedOrderUiModelMapper.map(placedOrder)
    }.onFailure { e ->
        Timber.e(e, "Couldn't map $placedOrder to ${PlacedOrderUiModel::class.simpleName}")
    }.getOrNull()

    // Cold flow that emits at most one order per collection. Clearing product tracking data and
    // tracking the confirmation both only log their failures, so the order is still emitted when
    // either of them fails.
    private fun getPlacedOrderFlow(): Flow<PlacedOrder> = flow {
        val placedOrder = getPlacedOrderUseCase()
        removeProductItemTrackingInformation(placedOrder)
        // This step suspends until the combine in init receives its signal, so the order is
        // emitted only after that hand-off, or at once if confirmation tracking failed and no
        // signal was sent.
        trackOrderConfirmationEvent(placedOrder)
        emit(placedOrder)
    }

    // The send in onEach suspends until the combine collector takes the model, which pairs it with
    // the confirmation signal sent earlier from getPlacedOrderFlow.
    private fun getPlacedOrderUiModelFlow(): Flow<PlacedOrderUiModel> = getPlacedOrderFlow()
        .mapNotNull { toPlacedOrderUiModel(it) }
        .onEach { placedOrderUiModel -> marketConsentChannel.send(placedOrderUiModel) }

    // Null until the order has been loaded and mapped, and it stays null if loading throws or
    // mapping fails.
    val placedOrderUiModelState: StateFlow<PlacedOrderUiModel?> = getPlacedOrderUiModelFlow()
        .stateIn(viewModelScope, null)

    // A mapping failure hides the banner rather than showing an error state.
    private suspend fun toGetMarketConsentUiState(value: OperationStatus): MarketConsentUiState.Get = runCatching {
        marketConsentInformationOperationStatusToUiStateMapper.map(value)
    }.onFailure { e ->
        Timber.e(e, "Cannot map from $value to ${MarketConsentUiState.Get::class.simpleName}")
    }.getOrDefault(MarketConsentUiState.Get.DoNotShowBanner)

    private fun getMarketConsentInformationGetUiStateFlow(
        marketConsentInformation: Flow<OperationStatus>,
    ): Flow<MarketConsentUiState.Get> = marketConsentInformation.map { toGetMarketConsentUiState(it) }

    // Only the call that obtains the flow is guarded here. If it throws, the empty flow never
    // emits and the state stays at its initial null, unlike the DoNotShowBanner fallback used when
    // a single status fails to map.
    val marketConsentGetUiState: StateFlow<MarketConsentUiState.Get?> = runCatching {
        getMarketConsentUseCase(Unit)
    }.onFailure { e ->
        Timber.e(e, "Failed to fetch ${MarketConsentUiState.Get::class.simpleName}")
    }.getOrDefault(emptyFlow())
        .let { getMarketConsentInformationGetUiStateFlow(it) }
        .stateIn(viewModelScope, null)

    // On a mapping failure the result is an Error state built with 0, so the UI receives a Send
    // state for each status that is emitted.
    private suspend fun mapToSendMarketConsentUiState(value: OperationStatus): MarketConsentUiState.Send = runCatching {
        sendMarketConsentOperationStatusToUiStateMapper.map(value)
    }.onFailure { e ->
        Timber.e(e, "Cannot map from $value to ${MarketConsentUiState.Send::class.simpleName}")
    }.getOrDefault(MarketConsentUiState.Send.Error(0))

    // Null until the flow collected in sendMarketConsent emits its first status, and written only
    // from that collector.
    private val sendMarketConsentMutableState = MutableStateFlow<MarketConsentUiState.Send?>(null)
    val sendMarketConsentUiState = sendMarketConsentMutableState.asStateFlow()

    // Rendezvous channel, so each send suspends until the combine in init receives it. It carries
    // the mapped placed order, not a consent value.
    private val marketConsentChannel = Channel<PlacedOrderUiModel?>()

    // Signals that confirmation tracking succeeded. Null is sent as the value, since combine only
    // needs an emission and ignores its content.
    private val orderConfirmationChannel = Channel<Unit?>()

    // Must stay below both channel declarations: property initialisers and init blocks run in
    // textual order, and receiveAsFlow is called on the channels when the combine is set up.
    init {
        initializeOrderConfirmationTrackingFlow()
    }

    // Tracks the purchase once the order confirmation was tracked and the placed order is available.
    private fun initializeOrderConfirmationTrackingFlow() {
        // combine emits nothing until each channel has produced one value, then pairs the latest
        // values of both. Example: the confirmation signal arrives, then the UI model; the first
        // emission comes with the model, and for a single order the tracking below runs once. If
        // confirmation tracking failed, no signal is sent and this never emits.
        combine(
            orderConfirmationChannel.receiveAsFlow(),
            marketConsentChannel.receiveAsFlow(),
        ) { _, placedOrderUiModel -> placedOrderUiModel }
            .filterNotNull()
            .map { placedOrderUiModel ->
                trackOrderEventForRecommendationsUseCase(
                    orderItemUiModelListToOrderRecommendationTrackingInformationMapper.map(placedOrderUiModel.orderItems),
                )
                // Pairs the order items with the order's currency code, as the single input the
                // audience mapper takes.
                trackAudiencePurchaseUseCase(
                    orderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper.map(
                        placedOrderUiModel.orderItems to placedOrderUiModel.currencyCode,
                    ),
                )
            }
            .launchIn(viewModelScope)
    }

    // Starts a new collection on each call. Every status the use case emits is mapped, stored in
    // sendMarketConsentUiState and followed by a submission tracking call, so a flow emitting two
    // statuses records the submission twice. If obtaining the flow throws, nothing is stored or
    // tracked.
    fun sendMarketConsent(consentGiven: Boolean) {
        viewModelScope.launch {
            runCatching {
                sendMarketConsentUseCase(consentGiven)
            }.onFailure { e ->
                Timber.e(e, "Failed to fetch ${MarketConsentUiState.Send::class.simpleName}")
            }.getOrDefault(emptyFlow())
                .map { mapToSendMarketConsentUiState(it) }
                .collect { state ->
                    sendMarketConsentMutableState.value = state
                    bannerConsentSubmissionTrackingUseCase(consentGiven)
                }
        }
    }

    // Sends the signal only on success. Because the channel is rendezvous, this suspends
    // getPlacedOrderFlow until the combine in init receives it.
    @Suppress("TooGenericExceptionCaught")
    private suspend fun trackOrderConfirmationEvent(order: PlacedOrder) {
        runCatching { trackOrderConfirmationUseCase(order) }
            .onFailure { e -> Timber.e(e, "Couldn't track order confirmation") }
            .onSuccess { orderConfirmationChannel.send(null) }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun removeProductItemTrackingInformation(placedOrder: PlacedOrder) {
        runCatching {
            // Passes the productItemId of every checkout item, so an order with no checkout items
            // passes an empty list. A failure is logged and not rethrown, so the order flow
            // carries on.
            removeProductItemTrackingInformationByVariantSkusUseCase(placedOrder.checkoutItems.map { it.productItemId })
        }.onFailure { e ->
            Timber.e(e, "Could removeProductItemTrackingInformation for placed order $placedOrder")
        }
    }

    // Launches the screen tracking in viewModelScope and returns at once, so callers never wait
    // for it.
    fun trackScreen() {
        viewModelScope.launch {
            // A failed tracking call is only logged and never rethrown.
            runCatching {
                trackScreenUseCase.execute(Screen.CheckoutCheckOrder)
            }.onFailure { throwable ->
                Timber.e(throwable, "Couldn't track screen ${Screen.CheckoutCheckOrder}")
            }
        }
    }

    // Records which banner button was pressed, apart from the submission tracked in
    // sendMarketConsent. A failure is only logged.
    fun trackBannerConsentClicked(consentGiven: Boolean) {
        viewModelScope.launch {
            runCatching {
                bannerConsentButtonClickTrackingUseCase(consentGiven)
            }.onFailure { e ->
                Timber.e(e, "Couldn't track banner consent click")
            }
        }
    }

    // Like trackBannerConsentClicked, this runs in its own coroutine and only logs a failure.
    fun trackBannerConsentImpression() {
        viewModelScope.launch {
            runCatching {
                bannerConsentImpressionTrackingUseCase()
            }.onFailure { e ->
                Timber.e(e, "Couldn't track banner consent impression")
            }
        }
    }

    // Takes the order flow from the caller. Each mapped order starts recommendation and audience
    // tracking in their own coroutines, so onEach does not wait for them, and orders whose mapping
    // fails are dropped before any tracking.
    private fun getPlacedOrderUiModelFlow(
        placedOrderFlow: Flow<PlacedOrder>
    ): Flow<PlacedOrderUiModel> =
        placedOrderFlow
            .mapNotNull { toPlacedOrderUiModel(it) }
            .onEach { placedOrderUiModel ->
                trackOrderForRecommendations(placedOrderUiModel)
                trackPurchasedAudience(placedOrderUiModel)
            }

    // Returns a cold flow that does nothing until it is collected. For each order it tracks the
    // confirmation before clearing product tracking data, the reverse of the order in
    // getPlacedOrderFlow, and the confirmation step suspends until orderConfirmationChannel is
    // received.
    private fun initializeOrderConfirmationTrackingFlow(
        placedOrderFlow: Flow<PlacedOrder?>,
        triggerFlow: Flow<Unit>
    ): Flow<Unit> =
        // Re-emits the latest placed order each time either flow emits
        combine(placedOrderFlow, triggerFlow) { placedOrder, _ -> placedOrder }
            .filterNotNull()
            .map { placedOrder ->
                trackOrderConfirmationEvent(placedOrder)
                removeProductItemTrackingInformation(placedOrder)
            }

    private fun trackOrderForRecommendations(placedOrder: PlacedOrderUiModel) {
        viewModelScope.launch {
            runCatching {
                // Uses purchasedItems and the injected BaseMapper rather than orderItems and the
                // mapper used in init. A failure in mapping or tracking is logged through Logging,
                // not Timber.
                orderItemRecommendationMapper.map(placedOrder.purchasedItems)
                    .let { trackOrderEventForRecommendationsUseCase(it) }
            }.onFailure { throwable ->
                Logging.e(throwable, "Couldn't track order ${placedOrder.id} for recommendations.")
            }
        }
    }

    private fun trackPurchasedAudience(placedOrder: PlacedOrderUiModel) {
        viewModelScope.launch {
            runCatching {
                // Pairs every purchased item with the order's currency code. An order with three
                // items builds three Item values sharing that code, and an empty purchasedItems
                // list gives mapAll an empty list.
                val itemAudiences = placedOrder.purchasedItems.map { item ->
                    PurchasedItemAudienceTrackingMapper.Item(item, placedOrder.currencyCode)
                }

                val audiences = purchasedItemAudienceMapper.mapAll(itemAudiences)
                trackAudiencePurchaseUseCase.track(audiences)
            }.onFailure { throwable ->
                Logging.e(throwable, "Couldn't track purchase audience for the order id  ${placedOrder.id}")
            }
        }
    }

    // Runs the submission tracking use case in its own coroutine and logs a failure instead of
    // propagating it.
    private fun trackBannerSubmission(isConsentGiven: Boolean) {
        viewModelScope.launch {
            runCatching {
                bannerConsentSubmissionTrackingUseCase(isConsentGiven)
            }.onFailure { throwable ->
                Logging.e(throwable, "Couldn't track banner consent submission")
            }
        }
    }
}
