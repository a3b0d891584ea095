/*
 * Writes each collected invoice UI state into the view model's mutable state, replacing whatever
 * value was there.
 */
package de.galronia.app.account.invoice

import de.galronia.app.account.invoice.model.InvoiceDetailUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StateUpdater(private val viewModel: InvoiceDetailViewModel) :
    FlowCollector<InvoiceDetailUiState> {

    override suspend fun emit(value: InvoiceDetailUiState) = viewModel.mutableUiState.update { value }
}
