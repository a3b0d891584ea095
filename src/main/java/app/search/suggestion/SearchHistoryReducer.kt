/*
 * Shows the given search history in the suggestion state, but only while no results are shown. A
 * state with results is returned unchanged, and so is any without-results state other than Initial
 * or an earlier SearchHistory.
 */
package app.search.suggestion

import app.mapper3.DefaultDispatcher
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import kotlinx.collections.immutable.toImmutableList
import de.galronia.app.domain.Reducer
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState

class SearchHistoryReducer(defaultDispatcher: DefaultDispatcher) : Reducer<SearchSuggestionUiState, List<SearchHistoryItemUiModel>>(defaultDispatcher) {

    override suspend fun doReduce(currentState: SearchSuggestionUiState, input: List<SearchHistoryItemUiModel>): SearchSuggestionUiState = when (currentState) {
        is SearchSuggestionUiState.WithResults -> currentState
        is SearchSuggestionUiState.WithoutResults -> when (currentState) {
            // The new list fully replaces an existing SearchHistory, and an empty input still
            // gives a SearchHistory state.
            SearchSuggestionUiState.WithoutResults.Initial, is SearchSuggestionUiState.WithoutResults.SearchHistory,
            -> SearchSuggestionUiState.WithoutResults.SearchHistory(input.toImmutableList())

            else -> currentState
        }
    }
}
