/*
 * Maps each emitted OperationResult to a market consent UI state through the view model and
 * forwards that to the wrapped collector.
 */
package de.galronia.app.checkout.old.viewmodel

import app.operation.OperationResult
import kotlinx.coroutines.flow.FlowCollector

class MarketConsentInformationCollector<T> (
    private val collector: FlowCollector<T>,
    private val viewModel: CheckOutConfirmationViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val marketConsentUiState = viewModel.mapToMarketConsentUiState(value as OperationResult)
        collector.emit(marketConsentUiState as T)
    }
}
