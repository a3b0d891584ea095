package app.search.navigation

import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.search.result.model.SearchResultUiState

/**
 * Pairs a search result query with its UI state.
 */
data class SearchResultQueryAndSearchResultUiState(
    val searchResultQuery: SearchResultQuery,
    val searchResultUiState: SearchResultUiState
)
