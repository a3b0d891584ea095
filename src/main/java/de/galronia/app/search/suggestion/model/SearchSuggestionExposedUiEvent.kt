/*
 * Defines the closed set of events a search-suggestion UI emits, so a `when` over them can be
 * exhaustive; history actions sit under a nested sealed class.
 */
package de.galronia.app.search.suggestion.model

sealed class SearchSuggestionExposedUiEvent {
    data class TextChanged(val query: String) : SearchSuggestionExposedUiEvent()
    data class OnPerformSearchKeyAction(val searchTerm: String): SearchSuggestionExposedUiEvent()
    data object NavigateBack: SearchSuggestionExposedUiEvent()

    data class SuggestionItemClick(val searchSuggestionItemUiModel: SearchSuggestionItemUiModel): SearchSuggestionExposedUiEvent()

    /**
     * Grouping lets a handler catch every history action in one branch before telling them apart.
     */
    sealed class SearchHistory: SearchSuggestionExposedUiEvent(){
        data object ClearSearchHistoryClicked : SearchHistory()
        data class RemoveSearchHistoryItemClicked(val searchHistoryItemUiModel: SearchHistoryItemUiModel): SearchHistory()
        data class SearchHistoryItemClicked(val searchHistoryItemUiModel: SearchHistoryItemUiModel): SearchHistory()
    }


}
