/*
 * Backs the order confirmation screen. It loads the placed order once, exposes it as a UI model in
 * a state flow, and fires purchase, recommendation and audience tracking as a side effect of that
 * load. Two rendezvous channels join the load with order confirmation tracking, so product item
 * tracking information is removed only after confirmation tracking succeeded. Market consent is
 * read into a second state flow and sent on demand into a third. The public methods each launch a
 * fire-and-forget call in viewModelScope, and most calls log failures and fall back while still
 * rethrowing real cancellation.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import apprating.IncreaseOrderCountUseCase
import apprating.ShouldShowAppRatingBasedOnOrderCountUseCase


import de.galronia.app.checkout.old.mapper.PlacedOrderToPlacedOrderUiModelMapper
import de.galronia.app.checkout.old.model.MarketConsentUiState
import de.galronia.app.checkout.old.model.PlacedOrderUiModel
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.recommendation.usecase.TrackOrderEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudiencePurchaseUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentButtonClickTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentImpressionTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentSubmissionTrackingUseCase
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackOrderConfirmationUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase.GetMarketConsentUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase.SendMarketConsentUseCase
import de.galronia.app.util.extension.flow.stateInWithLifecycle

import logging.Logger

import app.checkout.mapper.MarketConsentMapper
import mapper.OrderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper
import app.checkout.mapper.OrderItemsMapper
import app.checkout.mapper.MarketConsentSendMapper

import app.operation.OperationResult

import placedorder.GetPlacedOrderUseCase

import java.util.concurrent.CancellationException
import javax.inject.Inject

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.user.model.MarketConsentInformation
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * shouldShowAppRatingBasedOnOrderCountUseCase is the only dependency kept non-private, so code
 * holding this view model can call it directly. getMarketConsentUseCase is not stored and is used
 * only while marketConsentUiStateFlow is initialized.
 */
class CheckOutConfirmationViewModel @Inject constructor(
    private val getPlacedOrderUseCase: GetPlacedOrderUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val trackOrderEventForRecommendationsUseCase: TrackOrderEventForRecommendationsUseCase,
    val shouldShowAppRatingBasedOnOrderCountUseCase: ShouldShowAppRatingBasedOnOrderCountUseCase,
    private val increaseOrderCountUseCase: IncreaseOrderCountUseCase,
    getMarketConsentUseCase: GetMarketConsentUseCase,
    private val sendMarketConsentUseCase: SendMarketConsentUseCase,
    private val bannerConsentImpressionTrackingUseCase: BannerConsentImpressionTrackingUseCase,
    private val bannerConsentButtonClickTrackingUseCase: BannerConsentButtonClickTrackingUseCase,
    private val bannerConsentSubmissionTrackingUseCase: BannerConsentSubmissionTrackingUseCase,
    private val trackAudiencePurchaseUseCase: TrackAudiencePurchaseUseCase,
    private val trackOrderConfirmationUseCase: TrackOrderConfirmationUseCase,
    private val removeProductItemTrackingInformationByVariantSkusUseCase: RemoveProductItemTrackingInformationByVariantSkusUseCase,
    private val placedOrderToPlacedOrderUiModelMapper: PlacedOrderToPlacedOrderUiModelMapper,
    private val marketConsentInformationOperationStatusToUiStateMapper: MarketConsentMapper,
    private val sendMarketConsentOperationStatusToUiStateMapper: MarketConsentSendMapper,
    private val orderItemUiModelListToOrderRecommendationTrackingInformationMapper: OrderItemsMapper,
    private val orderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper: OrderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper
) : ViewModel() {

    // Starts as null and also becomes null when mapping fails, so a consumer cannot tell a
    // still-loading order from one that could not be mapped. The upstream is cold, so the tracking
    // side effects run again whenever it is collected anew.
    val placedOrderUiModelFlow = getPlacedOrderUiModelFlow()
        .stateInWithLifecycle(viewModelScope, null)

    // The try covers only the synchronous execute call that builds the flow; errors while mapping
    // individual results are handled in toGetMarketConsentUiState instead.
    val marketConsentUiStateFlow = try {
        getMarketConsentUseCase.execute(Unit)
            .map { operationStatus -> toGetMarketConsentUiState(operationStatus) }
    } catch (e: Throwable) {
        Logger.e(e, "Failed to fetch ${MarketConsentUiState.Get::class.simpleName}")
        // An empty flow leaves the state at its null initial value, so a failed lookup looks the
        // same as one that has not answered yet.
        emptyFlow()
    }.stateInWithLifecycle(viewModelScope, null)

    // Null until the first send result arrives; every emission from any sendMarketConsent call
    // overwrites it, so with overlapping calls the last emission wins.
    private val sendMarketConsentState = MutableStateFlow<MarketConsentUiState.Send?>(null)
    val sendMarketConsentStateFlow = sendMarketConsentState.asStateFlow()

    // Channel() without arguments is a rendezvous channel, so a send here suspends the placed
    // order flow until the combine in initializeOrderConfirmationTrackingFlow receives the order.
    private val orderConfirmationTrackingChannel = Channel<PlacedOrder>()
    // Carries only a signal: null is sent after confirmation tracking succeeded, and the combine
    // lambda ignores the value.
    private val orderConfirmationTrackingEvents = Channel<Unit?>()

    // Kotlin runs property initializers and init blocks in declaration order, so this runs after
    // both state flows exist; the receivers launched here are what let the channel sends complete.
    init {
        initializeOrderConfirmationTrackingFlow()
    }

    // emit suspends until the downstream map and onEach return, so UI mapping and recommendation
    // and audience tracking finish before confirmation tracking starts, and the hand-off to the
    // removal flow comes last. An exception from getPlacedOrderUseCase is not caught here and ends
    // the flow before anything is emitted.
    private fun getPlacedOrderFlow(): Flow<PlacedOrder> = flow {
        val placedOrder = getPlacedOrderUseCase()
        emit(placedOrder)
        trackOrderConfirmationEvent(placedOrder)
        orderConfirmationTrackingChannel.send(placedOrder)
    }

    // Example: an order with two items produces one recommendation tracking call for the whole
    // item list and two audience purchase calls, each pairing one item with the order's currency
    // code. A null UI model skips both.
    private fun getPlacedOrderUiModelFlow(): Flow<PlacedOrderUiModel?> =
        getPlacedOrderFlow()
            .map { placedOrder -> toPlacedOrderUiModel(placedOrder) }
            .onEach { placedOrderUiModel ->
                if (placedOrderUiModel != null) {
                    trackOrderEventForRecommendationsUseCase.execute(
                        orderItemUiModelListToOrderRecommendationTrackingInformationMapper.map(placedOrderUiModel.purchasedItems)
                    )
                    placedOrderUiModel.purchasedItems.forEach { orderItem ->
                        trackAudiencePurchaseUseCase.execute(
                            orderItemUiModeAndCurrencyCodeToPurchasedItemAudienceTrackingInformationMapper.map(
                                orderItem to placedOrderUiModel.currencyCode
                            )
                        )
                    }
                }
            }

    // Product item tracking information is removed once the order confirmation was tracked
    private fun initializeOrderConfirmationTrackingFlow() {
        // combine emits only after both channels delivered a value, so if confirmation tracking
        // fails and never signals, removal never runs. The filter drops an order with no purchased
        // items, and the map result is discarded because launchIn only collects.
        combine(
            orderConfirmationTrackingEvents.receiveAsFlow(),
            orderConfirmationTrackingChannel.receiveAsFlow()
        ) { _, placedOrder -> placedOrder }
            .filter { placedOrder -> placedOrder.purchasedItems.isNotEmpty() }
            .map { placedOrder -> removeProductItemTrackingInformation(placedOrder) }
            .launchIn(viewModelScope)
    }

    // Returns null instead of throwing, so a mapping failure does not end the UI state flow.
    private suspend fun toPlacedOrderUiModel(placedOrder: PlacedOrder): PlacedOrderUiModel? {
        return try {
            placedOrderToPlacedOrderUiModelMapper.map(placedOrder)
        } catch (e: Throwable) {
            // ensureActive rethrows only when this coroutine has been cancelled, so real
            // cancellation propagates. A CancellationException raised while the coroutine is still
            // active falls through and is logged like any other error; the same pattern repeats
            // below.
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }

            Logger.e(e, "Couldn't map $placedOrder to ${PlacedOrderUiModel::class.simpleName}")
            null
        }
    }

    private suspend fun toGetMarketConsentUiState(operationResult: OperationResult<MarketConsentInformation?>): MarketConsentUiState.Get {
        return try {
            marketConsentInformationOperationStatusToUiStateMapper.map(operationResult)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }

            Logger.e(e, "Cannot map from $operationResult to ${MarketConsentUiState.Get::class.simpleName}")
            // Falling back to DoNotShowBanner hides the consent banner whenever the result cannot
            // be mapped.
            MarketConsentUiState.Get.DoNotShowBanner
        }
    }

    private suspend fun mapToSendMarketConsentUiState(operationResult: OperationResult<Unit>): MarketConsentUiState.Send {
        return try {
            sendMarketConsentOperationStatusToUiStateMapper.map(operationResult)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }

            Logger.e(e, "Cannot map from $operationResult to ${MarketConsentUiState.Send::class.simpleName}")
            // A mapping failure reaches the UI as a Send.Error state rather than leaving the
            // previous state in place.
            MarketConsentUiState.Send.Error(0)
        }
    }

    private suspend fun trackOrderConfirmationEvent(placedOrder: PlacedOrder) {
        try {
            trackOrderConfirmationUseCase.execute(placedOrder)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }

            Logger.e(e, "Couldn't track order confirmation")
            // Returning early skips the signal below, which keeps the product item tracking
            // information in place when confirmation tracking fails.
            return
        }

        // Suspends until the combine collector receives the signal, because this channel is
        // rendezvous too.
        orderConfirmationTrackingEvents.send(null)
    }

    private suspend fun removeProductItemTrackingInformation(placedOrder: PlacedOrder) {
        try {
            // Example: purchased items with skus A and B produce the list [A, B], which is removed
            // in a single use case call.
            val variantSkus = placedOrder.purchasedItems.map { orderItem -> orderItem.sku }
            removeProductItemTrackingInformationByVariantSkusUseCase(variantSkus)
        } catch (e: Throwable) {
            if (e is CancellationException) {
                coroutineContext.ensureActive()
            }

            Logger.e(e, "Could removeProductItemTrackingInformation for placed order $placedOrder")
        }
    }

    fun trackScreen() {
        // Each call launches its own coroutine, so repeated calls record repeated screen views.
        viewModelScope.launch {
            trackScreenUseCase.execute(Screen.CheckoutCheckOrder)
        }
    }

    fun trackBannerConsentImpression() {
        // Returns right after launching; a tracking failure is only logged and never reaches the
        // caller.
        viewModelScope.launch {
            try {
                bannerConsentImpressionTrackingUseCase.execute()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    coroutineContext.ensureActive()
                }

                Logger.e(e, "Couldn't track banner consent impression")
            }
        }
    }

    fun trackBannerConsentClicked(isConsented: Boolean) {
        viewModelScope.launch {
            try {
                bannerConsentButtonClickTrackingUseCase.execute(isConsented)
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    coroutineContext.ensureActive()
                }

                Logger.e(e, "Couldn't track banner consent click")
            }
        }
    }

    fun increaseOrderCountForAppRatingDialog() {
        // Returns right after launching; a failure to increase the count is only logged.
        viewModelScope.launch {
            try {
                increaseOrderCountUseCase()
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    coroutineContext.ensureActive()
                }

                Logger.e(e, "Couldn't increase order count in SharedPreferences")
            }
        }
    }

    fun sendMarketConsent(isConsented: Boolean) {
        viewModelScope.launch {
            try {
                // The try expression yields either the use case's flow of results or, if execute
                // throws, an empty flow. With the empty flow nothing is collected and the send
                // state keeps its previous value.
                sendMarketConsentUseCase.execute(isConsented)
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    coroutineContext.ensureActive()
                }

                Logger.e(
                    e,
                    "Failed to fetch ${MarketConsentUiState.Send::class.simpleName}"
                )
                emptyFlow()
            }
                .map { operationStatus -> mapToSendMarketConsentUiState(operationStatus) }
                .collect { marketConsentUiState ->
                    sendMarketConsentState.value = marketConsentUiState
                    // Runs once per emitted result, after the state update, so a flow that emits
                    // several statuses records several submissions with the same isConsented.
                    bannerConsentSubmissionTrackingUseCase.execute(isConsented)
                }
        }
    }
}
