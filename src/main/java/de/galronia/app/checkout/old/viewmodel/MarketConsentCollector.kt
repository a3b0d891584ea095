/*
 * Stores each market consent send state in the view model's state flow. On success, it launches
 * banner-submission tracking with the subscribe choice given at construction.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.viewModelScope
import de.galronia.app.checkout.old.model.MarketConsentUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MarketConsentCollector(
    val viewModel: CheckOutConfirmationViewModel,
    val isSubscribe: Boolean
) : FlowCollector<MarketConsentUiState.Send> {
    override suspend fun emit(value: MarketConsentUiState.Send) {
        viewModel.sendMarketConsentState.update { value }
        if (value is MarketConsentUiState.Send.Success) {
            // A separate coroutine, so emit returns without waiting for tracking to finish.
            viewModel.viewModelScope.launch {
                viewModel.trackBannerSubmission(isSubscribe)
            }
        }
    }
}
