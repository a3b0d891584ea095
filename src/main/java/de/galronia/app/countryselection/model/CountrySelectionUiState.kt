package de.galronia.app.countryselection.model

import state.UiState

/**
 * Class that represents different screen states of the [CountrySelectionViewModel]
 */
sealed class CountrySelectionUiState : UiState {
    /**
     * The fragment draws nothing for this state.
     */
    object Initial : CountrySelectionUiState()

    /**
     * Shows the loading indicator; Complete hides it again.
     */
    object Loading : CountrySelectionUiState()

    /**
     * State signalling that the chosen country is the same as the set country
     */
    internal object SameCountrySelected : CountrySelectionUiState()

    /**
     * State signalling that the chosen country is different from the set country
     */
    internal object NewCountrySelected : CountrySelectionUiState()

    /**
     * Carries the rows to show. Rendering it hides the loading indicator.
     */
    data class Complete(
        val countryOptionUiModels: List<CountryOptionUiModel>
    ) : CountrySelectionUiState() {
        companion object
    }
}
