package de.galronia.app.checkout.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.checkout.model.MarketConsentUiState
import de.galronia.app.checkout.model.PlacedOrderUiModel
import de.galronia.app.domain.checkout.model.PlacedOrder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import logging.Logger
import resource.Resource
import usecase.GetPlacedOrderUseCase

class CheckOutConfirmationViewModel(
    private val getPlacedOrderUseCase: GetPlacedOrderUseCase
) : ViewModel() {

    private val orderConfirmationChannel = Channel<PlacedOrder>()

    private fun getMarketConsentInformationGetUiStateFlow(
        marketConsentFlow: Flow<Resource>
    ): Flow<MarketConsentUiState.Get> =
        marketConsentFlow
            .map { toGetMarketConsentUiState(it) }

    private fun getPlacedOrderFlow(): Flow<PlacedOrder> = flow {
        // A missing cached order is logged, and the flow completes without emitting or sending
        // anything.
        runCatching {
            requireNotNull(getPlacedOrderUseCase.cache.get()) { "There is no placed order cached." }
        }.onSuccess { placedOrder ->
            orderConfirmationChannel.send(placedOrder)
            // Reached only after a receiver takes the order, because the channel has no buffer and
            // send suspends until then.
            emit(placedOrder)
        }.onFailure { Logger.e(it, "Couldn't fetch placed order") }
    }

    /**
     * Tracking runs for each order that maps to a UI model, once per collection of this flow.
     */
    private fun getPlacedOrderUiModelFlow(
        placedOrderFlow: Flow<PlacedOrder>
    ): Flow<PlacedOrderUiModel> =
        placedOrderFlow
            .mapNotNull { toPlacedOrderUiModel(it) }
            .onEach { placedOrderUiModel ->
                trackOrderForRecommendations(placedOrderUiModel)
                trackPurchasedAudience(placedOrderUiModel)
            }

    /**
     * Emits nothing until both flows have emitted at least once, and null orders are dropped.
     */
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
}
