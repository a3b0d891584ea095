/*
 * Sends the confirmation ID once, when the view model is created, and publishes the result through
 * uiState. The state moves from Initial to Loading, then to Success or to an error state. That
 * error state is mapped from the selected country code and the failure. If building the error
 * state fails too, the problem is logged and Error.Unknown is shown instead.
 */
package de.galronia.app.product.renrezo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.renrezo.usecase.SendRenreZoConfirmationIdUseCase
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.ixlarel.RenreZoConfirmationMapper

class RenreZoConfirmationViewModel(
    private val renreZoConfirmationId: String,
    private val sendRenreZoConfirmationIdUseCase: SendRenreZoConfirmationIdUseCase,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val countryCodeAndThrowableToRenreZoConfirmationErrorUiStateMapper: RenreZoConfirmationMapper
) : ViewModel() {

    val uiState = MutableStateFlow<RenreZoConfirmationUiState>(RenreZoConfirmationUiState.Initial)

    /**
     * Only init calls the private send method, so each instance sends exactly once and has no
     * retry path.
     */
    init {
        sendRenreZoConfirmation()
    }

    /**
     * Covers both the country code lookup and the mapping, so an exception in either ends as
     * Error.Unknown rather than escaping the coroutine.
     */
    private suspend fun Throwable.toErrorState() = runCatching {
        val countryCode = CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode())
        countryCodeAndThrowableToRenreZoConfirmationErrorUiStateMapper.map(
            RenreZoConfirmationMapper.CountryCodeAndThrowable(countryCode, this)
        )
    }
        .onFailure { Logger.e(it, "There was an error in confirmation stock reminder.") }
        .getOrDefault(RenreZoConfirmationUiState.Error.Unknown)

    private fun sendRenreZoConfirmation() {
        viewModelScope.launch {
            uiState.value = RenreZoConfirmationUiState.Loading

            runCatching {
                // A blank ID throws here, inside runCatching, so the use case is never called and
                // the failure becomes an error state instead of a crash.
                require(renreZoConfirmationId.isNotBlank()) { "The stock reminder confirmation ID must not be blank." }
                sendRenreZoConfirmationIdUseCase.execute(renreZoConfirmationId)
            }.onSuccess {
                uiState.value = RenreZoConfirmationUiState.Success
            }.onFailure {
                uiState.value = it.toErrorState()
            }
        }
    }
}
