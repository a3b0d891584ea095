/*
 * Builds the help screen's state once, at creation. It looks up the selected country's UI
 * configuration, maps it to a help model and publishes it as Complete, or publishes Error if that
 * throws. The country lookup falls back to the GERMANY configuration, so a failed lookup alone
 * does not lead to Error. The state stays Initial until the init coroutine finishes. Screen
 * tracking is a separate fire-and-forget call whose failures are only logged.
 */
package de.galronia.app.account.help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.account.help.model.HelpUiModel
import de.galronia.app.account.help.model.HelpUiState
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.util.UnrecoverableErrorProvider
import de.galronia.app.util.locale.CountryUiConfiguration
import app.error.mapper.UnrecoverableErrorMapper
import app.help.HelpUiModelMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import kotlinx.coroutines.Dispatchers

class HelpViewModel(
    private val countryUiConfigurationToHelpUiModelMapper: HelpUiModelMapper,
    internal val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val countryUiConfigurationToUnrecoverableErrorUiModelMapper: UnrecoverableErrorMapper,
    private val trackScreenUseCase: TrackScreenUseCase,
) : ViewModel(), UnrecoverableErrorProvider {
    /**
     * The mutable state stays private; the UI collects only the read-only view below.
     */
    private val uiState = MutableStateFlow<HelpUiState>(HelpUiState.Initial)
    val uiStateFlow = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                val helpUiModel = getHelpUiModel()
                uiState.update { HelpUiState.Complete(helpUiModel) }
            } catch (throwable: Throwable) {
                // A cancellation is only rethrown when this coroutine itself was cancelled
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.log("Initializing HelpUiState failed: $throwable")
                // The error model comes from an inherited builder, not from the help mapper.
                uiState.update { HelpUiState.Error(getUnrecoverableErrorByCountryUiConfiguration()) }
            }
        }
    }

    fun trackScreen() {
        // Runs on the IO dispatcher; a tracking failure is logged but never changes the UI state.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                trackScreenUseCase.execute(Screen.Help)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Logger.e(throwable, "Could not track Help screen")
            }
        }
    }

    private suspend fun getHelpUiModel(): HelpUiModel {
        // Any failure to read the country code or fetch its configuration is logged and replaced
        // by GERMANY, so the help model can still be mapped.
        val countryUiConfiguration = try {
            CountryUiConfiguration.fetchCountryUiConfiguration(
                CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode()),
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Logger.e(throwable, "Couldn't fetchCountryUiConfiguration")
            CountryUiConfiguration.GERMANY
        }

        return countryUiConfigurationToHelpUiModelMapper.map(countryUiConfiguration)
    }

    /**
     * Exposes the injected error mapper to satisfy UnrecoverableErrorProvider.
     */
    override fun getUnrecoverableErrorMapper(): UnrecoverableErrorMapper {
        return countryUiConfigurationToUnrecoverableErrorUiModelMapper
    }
}
