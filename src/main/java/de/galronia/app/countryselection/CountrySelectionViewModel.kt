/*
 * Drives a country selection screen. On creation it publishes a loading state, then loads the
 * available countries, the stored country and an enabled flag in parallel, and publishes a
 * complete option list. If anything fails, it falls back to a single Germany option. When the user
 * picks a country, it reads the previously stored code first and then persists the new one (or,
 * failing that, the old one or Germany), producing a same-country or new-country state. All state
 * flows through countrySelectionUiState, and all work runs in viewModelScope.
 */
package de.galronia.app.countryselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import countryusecase.GetAvailableCountryCodesUseCase
import app.config.holder2.LocalizedConfigRepositoryBox
import countrycode.GetSelectedCountryCodeUseCase
import countryusecase.SetSelectedCountryCodeUseCase
import de.galronia.app.countryselection.model.CountryOptionUiModel
import de.galronia.app.countryselection.model.CountrySelectionUiState
import de.galronia.app.domain.application.usecase.CleanUpTheAppUseCase
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.Logger2
import countrySelection.CountrySelectionMapper

internal class CountrySelectionViewModel(
    private val firstAppRun: Boolean,
    private val getAvailableCountryCodesUseCase: GetAvailableCountryCodesUseCase,
    private val setSelectedCountryCodeUseCase: SetSelectedCountryCodeUseCase,
    private val getIsCountrySelectedUseCase: LocalizedConfigRepositoryBox,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val cleanUpTheAppUseCase: CleanUpTheAppUseCase,
    private val countrySelectionsToCountrySelectionUiStateCompleteMapper: CountrySelectionMapper,
) : ViewModel() {

    /**
     * Holds Loading until the init coroutine replaces it with a Complete state; later, selections
     * replace it with SameCountrySelected or NewCountrySelected.
     */
    val countrySelectionUiState = MutableLiveData<CountrySelectionUiState>()

    init {
        /*
        * Getting all available countries might trigger an exception.
        * That way, we just do our best trying to get all available country codes, but,
        * if that fails, we always provide at least one country code,
        * just so we have a fallback country in place
        * */
        countrySelectionUiState.value = CountrySelectionUiState.Loading
        // fetchCompleteState never throws, because every failure is turned into the Germany
        // fallback, so this coroutine always ends by publishing a state.
        viewModelScope.launch {
            val countrySelectionUiStateComplete = fetchCompleteState()
            countrySelectionUiState.value = countrySelectionUiStateComplete
        }
    }

    /**
     * Here we are trying to get at the same time:
     * - Available countries
     * - Selected country by the user
     * - Whether the user has selected the country or not
     *
     * So, if the user has selected a country, they should be on their previous country selection state
     * */
    private suspend fun fetchCompleteState(): CountrySelectionUiState {
        val countrySelectionUiStateComplete = runCatching {
            val getCountriesPromise = getCurrentCountryConfiguration()
            // The stored code is passed on only when the getEnabled result is true; otherwise the
            // mapper receives null as the selected code.
            val selectedCountryCode = getCountriesPromise.third
                .takeIf { it }
                ?.let { getCountriesPromise.second }
            // The check turns an empty option list into a failure, so an empty list takes the same
            // fallback path as any thrown exception.
            countrySelectionsToCountrySelectionUiStateCompleteMapper.map(
                CountrySelectionMapper.CountrySelections(
                    selectedCountryCode = selectedCountryCode,
                    availableCountryCode = getCountriesPromise.first,
                )
            ).also { complete ->
                check(complete.countryOptionUiModels.isNotEmpty()) {
                    "Configuration returned an empty list, falling back to Germany!"
                }
            }
        }.onFailure { error ->
            Logger2.e(error, "There was an error when obtaining the available Countries!")
        }.getOrNull()

        // The fallback holds exactly one unselected Germany option, so the screen always has at
        // least one choice.
        return countrySelectionUiStateComplete
            ?: CountrySelectionUiState.Complete(
                countryOptionUiModels = listOf(
                    CountryOptionUiModel(
                        isSelected = false,
                        countryUiConfiguration = CountryUiConfiguration.GERMANY),
                )
            )
    }


    /**
     * The three reads run concurrently inside one scope, so a failure in the available-countries
     * or getEnabled read cancels the others and propagates to the runCatching in
     * fetchCompleteState.
     */
    private suspend fun getCurrentCountryConfiguration() = coroutineScope {
        val getSelectedCountryCodePromise = async {
            // A failure to read the stored code becomes null here instead of failing the whole
            // scope.
            runCatching {
                getSelectedCountryCodeUseCase.repository.getSelectedCountryCode().let(::CountryCode)
            }.getOrNull()
        }
        val getAvailableCountriesPromise = async {
            getAvailableCountryCodesUseCase.repository.getAvailableCountryCodes()
        }
        val getIsCountrySelectedPromise = async {
            getIsCountrySelectedUseCase.localizedBackendConfigurationRepository.getEnabled()
        }
        Triple(
            first = getAvailableCountriesPromise.await(),
            second = getSelectedCountryCodePromise.await(),
            third = getIsCountrySelectedPromise.await(),
        )
    }

    /**
     * Tries to persist the chosen code. If that throws, it logs and persists the previous code
     * instead, or Germany when there is none. The code actually stored is then compared with the
     * previous one, and any failure in the fallback or the comparison is logged and rethrown.
     */
    private suspend fun updateSelectedCountryAndGetUiState(
        selectedCountryCode: String,
        previouslySelectedCountryCode: String?,
    ): CountrySelectionUiState =
        runCatching {
            setSelectionOrDefaultIfNull(selectedCountryCode).let(::CountryCode)
        }.onFailure { error ->
            Logger2.e(
                error,
                "Couldn't store selection ${CountryCode(selectedCountryCode)}, falling back to ${previouslySelectedCountryCode ?: CountryUiConfiguration.GERMANY.countryCode}"
            )
        }.recoverCatching {
            // Example: storing "AT" fails while "DE" was stored before, so "DE" is stored again;
            // the comparison then sees equal codes and yields SameCountrySelected.
            setSelectionOrDefaultIfNull(previouslySelectedCountryCode).let(::CountryCode)
        }.mapCatching { selectedCountryCodeVO ->
            toCountrySelectionUiStateFrom(
                previouslySelectedCountryCode = previouslySelectedCountryCode,
                currentlySelectedCountryCode = selectedCountryCodeVO.value,
            )
        }.onFailure { error ->
            Logger2.e(
                error,
                "Couldn't store selection ${CountryCode(selectedCountryCode)} after trying to fall back to old one or default!"
            )
        }.getOrThrow()

    /**
     * Errors are logged and swallowed, so a failed clean-up never prevents the new state from
     * being published.
     */
    private suspend fun cleanUpTheApp() {
        runCatching {
            cleanUpTheAppUseCase.execute()
        }.onFailure { error ->
            Logger2.e(
                error,
                "Couldn't properly clear tracking consent before restarting the APP"
            )
        }
    }

    /**
     * Example: null becomes Germany's code; "AT" is stored as "AT". Either way, the value written
     * is the one returned.
     */
    private suspend fun setSelectionOrDefaultIfNull(selectedCountryCode: String?): String =
        (selectedCountryCode
            ?.let(::CountryCode)
            ?: CountryCode(CountryUiConfiguration.GERMANY.countryCode)
        ).apply {
            setSelectedCountryCodeUseCase.repository.setSelectedCountryCode(value)
        }.run(CountryCode::value)

    private suspend fun toCountrySelectionUiStateFrom(
        previouslySelectedCountryCode: String?,
        currentlySelectedCountryCode: String,
    ): CountrySelectionUiState =
        when {
             // On the first app run, every selection counts as the same country, so no clean-up
             // happens.
             firstAppRun -> CountrySelectionUiState.SameCountrySelected
            previouslySelectedCountryCode != null -> {
                // Example: previous "DE" and current "AT" trigger clean-up and NewCountrySelected;
                // previous "DE" and current "DE" need no clean-up.
                if (previouslySelectedCountryCode == currentlySelectedCountryCode) {
                    CountrySelectionUiState.SameCountrySelected
                } else {
                    cleanUpTheApp()
                    CountrySelectionUiState.NewCountrySelected
                }
            }
            else -> {
                // With no known previous country, any selection is treated as a change and cleans
                // up.
                cleanUpTheApp()
                CountrySelectionUiState.NewCountrySelected
            }
        }


    internal fun onCountrySelected(countryCode: String) {
        viewModelScope.launch {
            // This must be read before the write below overwrites it. A failed read becomes null,
            // which later counts as a new selection outside the first run.
            val previouslySelectedCountryCode = runCatching {
                CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode())
            }.onFailure { error ->
                Logger2.e(error, "Could not get previously selected country")
            }.getOrNull()
            // The exception rethrown by updateSelectedCountryAndGetUiState is not caught here, so
            // the state is only updated on success.
            countrySelectionUiState.value = updateSelectedCountryAndGetUiState(
                selectedCountryCode = countryCode,
                previouslySelectedCountryCode = previouslySelectedCountryCode?.value,
            )
        }
    }

    internal fun trackScreen() {
        viewModelScope.launch {
            runCatching {
                // The screen reported depends only on whether the view model was created for the
                // first app run; tracking failures are logged and otherwise ignored.
                val screen = if (firstAppRun) {
                    Screen.CountrySelection.FirstAppRun
                } else {
                    Screen.CountrySelection.Modification
                }
                trackScreenUseCase.execute(screen)
            }.onFailure { error ->
                Logger2.e(error, "Couldn't track screen")
            }
        }
    }

}
