/*
 * Turns address suggestion screen events into view model changes, acting as a function object that
 * takes one event per call and reads the fragment's view model anew each time. Confirming reads
 * the selected address from the current uiState and the validation origin stored by
 * verifyValidationOrigin, and launches onAddressSelectionConfirmed in the view model scope only
 * when both exist. Selecting swaps the state to a Selection that keeps the address list. A back
 * press clears the validation status and hands control back to the fragment.
 */
package de.galronia.app.addresssuggestion

import androidx.lifecycle.viewModelScope
import de.galronia.app.addresssuggestion.model.AddressSuggestionScreenEvent
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState
import de.galronia.app.addresssuggestion.model.AddressValidationStatus
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Handles the screen events of the address suggestion screen.
 */
internal class AddressSuggestionEventHandler(
    private val fragment: AddressSuggestionFragment,
) : (AddressSuggestionScreenEvent) -> Unit {

    override fun invoke(addressSuggestionScreenEvent: AddressSuggestionScreenEvent) {
        val viewModel = fragment.addressSuggestionViewModel

        when (addressSuggestionScreenEvent) {
            AddressSuggestionScreenEvent.AddressSelectionConfirmed -> {
                val selectedAddress = run {
                    when (val currentState = viewModel.uiState.value) {
                        is AddressSuggestionUiState.WithSelectedAddressUiModel -> {
                            currentState.selectedAddress
                        }

                        else -> null
                    }
                }

                val validationOrigin = viewModel.validationOrigin

                // Without both values the confirm event does nothing; verifyValidationOrigin sets
                // the origin when it prepares a suggestion sheet.
                if (selectedAddress != null && validationOrigin != null) {
                    viewModel.viewModelScope.launch {
                        viewModel.onAddressSelectionConfirmed(validationOrigin, selectedAddress)
                    }
                }
            }

            is AddressSuggestionScreenEvent.AddressSelected -> {
                val selectedAddress = addressSuggestionScreenEvent.addressUiModelWithPostalInformation

                // MutableStateFlow.update retries the lambda when the state changes concurrently,
                // so this branch can run more than once.
                viewModel.uiState.update { state ->
                    when (state) {
                        is AddressSuggestionUiState.WithAddresses -> {
                            AddressSuggestionUiState.WithAddresses.Selection(selectedAddress, state.addressUiModels)
                        }

                        is AddressSuggestionUiState.WithoutAddresses -> {
                            "Tried to update uiState from onAddressSelected without having addresses!".also {
                                Logger2.errorLogger.logError(null, it)
                            }
                            // Returning the same state leaves uiState unchanged.
                            state
                        }
                    }
                }
            }

            AddressSuggestionScreenEvent.BackPressedWhenErrorSheetIsNotShown -> {
                viewModel.validationStatus.update { AddressValidationStatus.None }
                fragment.handleUiEvent()
            }
        }
    }
}
