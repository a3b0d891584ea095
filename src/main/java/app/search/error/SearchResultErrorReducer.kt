/*
 * Maps a failure onto the current search state. Error.Connection picks the connection variant and
 * any other Throwable picks the unknown one. A state that already has results keeps its
 * searchResultsUiModel inside the error state, so the shown results stay available.
 */
package app.search.error

import app.mapper3.DefaultDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.error.Error
import de.galronia.app.search.result.model.SearchResultUiState

class SearchResultErrorReducer(defaultDispatcher: DefaultDispatcher): Reducer<SearchResultUiState, Throwable>(defaultDispatcher) {

    override suspend fun doReduce(entity: SearchResultUiState, input: Throwable): SearchResultUiState =
        when(entity) {
            is SearchResultUiState.Empty -> {
                when(input) {
                    is Error.Connection -> SearchResultUiState.Empty.Error.Connection
                    else -> SearchResultUiState.Empty.Error.Unknown
                }
            }
            is SearchResultUiState.WithResults -> {
                when (input) {
                    is Error.Connection -> SearchResultUiState.WithResults.Error.Connection(entity.searchResultsUiModel)
                    else -> SearchResultUiState.WithResults.Error.Unknown(entity.searchResultsUiModel)
                }
            }
        }
}
