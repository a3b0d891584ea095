/*
 * Turns a failure into an error state of the search suggestion screen. The dispatcher is handed on
 * to the Reducer base class, and doReduce picks the error kind by checking whether the throwable
 * is an Error.Connection.
 */
package app.search.suggestion

import app.mapper3.DefaultDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.error.Error
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState

class SearchErrorReducer(defaultDispatcher: DefaultDispatcher) : Reducer<SearchSuggestionUiState, Throwable>(defaultDispatcher) {

    override suspend fun doReduce(currentState: SearchSuggestionUiState, input: Throwable): SearchSuggestionUiState = when (currentState) {
        is SearchSuggestionUiState.WithResults -> {
            if (input is Error.Connection) {
                // A state with results keeps its suggestionItems, so the list stays visible behind
                // the error. Any throwable other than Error.Connection becomes Unknown.
                SearchSuggestionUiState.WithResults.Error.Connection(currentState.suggestionItems)
            } else {
                SearchSuggestionUiState.WithResults.Error.Unknown(currentState.suggestionItems)
            }
        }
        is SearchSuggestionUiState.WithoutResults -> {
            if (input is Error.Connection) {
                SearchSuggestionUiState.WithoutResults.Error.Connection
            } else {
                SearchSuggestionUiState.WithoutResults.Error.Unknown
            }
        }
    }
}
