/*
 * Maps each emitted OperationResult to a send-market-consent UI state through the view model and
 * passes it to the wrapped collector, one for one.
 */
package de.galronia.app.checkout.old.viewmodel

import app.operation.OperationResult
import kotlinx.coroutines.flow.FlowCollector

class SendMarketConsentCollector<T> (
    private val collector: FlowCollector<T>,
    private val viewModel: CheckOutConfirmationViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val sendMarketConsentUiState = viewModel.mapToSendMarketConsentUiState(value as OperationResult)
        collector.emit(sendMarketConsentUiState as T)
    }
}
