/*
 * Turns invoice-detail UI events into actions: popping the back stack, opening a product's detail
 * screen by its SKU, or reloading. A retry cancels the view model's previous collection job,
 * fetches bank account information, then collects the open-invoice flow for the invoice id. Each
 * item becomes a UI state that StateUpdater writes into the view model. Any failure is logged and
 * ends in an Unknown error state for that id.
 */
package de.galronia.app.account.invoice

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.invoice.navigation.ActionInvoiceDetailsFragmentToProductDetailFragment
import navigation.safeNavigate
import de.galronia.app.account.invoice.model.InvoiceDetailUiEvent
import de.galronia.app.account.invoice.model.InvoiceDetailUiState
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import logging.Logger
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class InvoiceDetailEventHandler(private val fragment: InvoiceDetailFragment) : (InvoiceDetailUiEvent) -> Unit {
    override fun invoke(uiEvent: InvoiceDetailUiEvent) {
        when (uiEvent) {
            is InvoiceDetailUiEvent.NavigateUpClicked -> fragment.findNavController().popBackStack()

            is InvoiceDetailUiEvent.ProductClicked -> fragment.findNavController()
                .safeNavigate(ActionInvoiceDetailsFragmentToProductDetailFragment(ProductDetailNavArgs.Default(uiEvent.sku)))

            is InvoiceDetailUiEvent.RetryClicked -> with(fragment.viewModel) {
                // Cancelling first keeps a single collection writing the UI state, so an older
                // load cannot overwrite a newer one.
                collectJob?.cancel()
                collectJob = viewModelScope.launch {
                    val orderId = invoiceId
                    // mapCatching covers failures while building the flow; errors raised during
                    // collection, including in the map step, go to catch below.
                    val result = runCatching { getHseBankAccountInformationUseCase() }
                        .mapCatching { bankInfo ->
                            getUserOpenInvoiceFlowByInvoiceIdUseCase.execute(orderId)
                                .map {
                                    toUiStateWith(it, bankInfo)
                                }.catch {
                                    Logger.e(it, "Error mapping operation status to ${InvoiceDetailUiState::class.simpleName}" +
                                            " for order id: $orderId")
                                    // After this emission the flow completes, so the error stays
                                    // shown until the next retry.
                                    emit(InvoiceDetailUiState.Error.Unknown(orderId))
                                }
                        }
                        .onFailure {
                            // A cancellation only propagates if this coroutine itself is no longer active
                            if (it is CancellationException) coroutineContext.ensureActive()
                            // Reached for ordinary failures, or for a CancellationException while
                            // this coroutine is still active, which is then handled as an error.
                            Logger.e(it, "Error getting ${InvoiceDetailUiState::class.simpleName} flow" +
                                    " for order id: $orderId")
                        }
                        .getOrElse { flowOf(InvoiceDetailUiState.Error.Unknown(orderId)) }
                    // Collection continues until the flow ends, a later retry starts, or viewModelScope is cancelled.
                    result.collect(StateUpdater(this@with))
                }
            }
        }
    }
}
