/*
 * Picks the tracking screen for a search result from the query type and from whether the result
 * state is empty. The no-results and error states map to the NoResults screen variants, and all
 * other states map to the normal variants. Both branches test the query kinds in the same order.
 * isCategoryQuery lives in the companion, so it can be called without an instance.
 */
package app.search.mapper

import app.search.navigation.SearchResultQueryAndSearchResultUiState
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SearchResultScreenMapper @Inject constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<SearchResultQueryAndSearchResultUiState, Screen>(defaultDispatcher) {
    // The first three suggestion types are tracked as brand screens
    private fun isBrandQuery(query: SearchResultQuery): Boolean {
        // Only the two suggestion-based query kinds carry a suggestion type, and every other query
        // is never treated as a brand query.
        return when (query) {
            is SearchResultQuery.WithSearchTerm.Suggestion -> {
                query.searchSuggestionType.ordinal in 0..2
            }
            is SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin -> {
                query.searchSuggestionType.ordinal in 0..2
            }
            else -> {
                false
            }
        }
    }

    override suspend fun mapItem(input: SearchResultQueryAndSearchResultUiState): Screen {
        // An Error state is tracked the same way as NoResults, and every other ui state takes the
        // second branch.
        return if (input.searchResultUiState is SearchResultUiState.Empty.NoResults ||
            input.searchResultUiState is SearchResultUiState.Empty.Error
        ) {
            // The first matching check wins: campaign queries, then brand suggestions, then
            // category queries, then explicit search terms. Any other query throws
            // IllegalArgumentException. A suggestion therefore counts as a category only when
            // isBrandQuery is false for it.
            when {
                input.searchResultQuery is SearchResultQuery.WithCampaignId -> Screen.SearchResults.NoResults.CatalogCampaign()
                isBrandQuery(
                    input.searchResultQuery
                ) -> Screen.SearchResults.NoResults.CatalogBrand()
                isCategoryQuery(
                    input.searchResultQuery
                ) -> Screen.SearchResults.NoResults.CatalogCategory()
                input.searchResultQuery is SearchResultQuery.WithSearchTerm.Explicit -> Screen.SearchResults.NoResults.CatalogSearch()
                else -> throw IllegalArgumentException("Cannot map ${input.searchResultQuery} to Screen")
            }
        } else {
            when {
                input.searchResultQuery is SearchResultQuery.WithCampaignId -> Screen.SearchResults.CatalogCampaign()
                isBrandQuery(input.searchResultQuery) -> Screen.SearchResults.CatalogBrand()
                isCategoryQuery(input.searchResultQuery) -> Screen.SearchResults.CatalogCategory()
                input.searchResultQuery is SearchResultQuery.WithSearchTerm.Explicit -> Screen.SearchResults.CatalogSearch()
                else -> throw IllegalArgumentException("Cannot map ${input} to Screen")
            }
        }
    }

    companion object {
        /**
         * A GeneralOrigin filter-only query always counts as a category query, whatever filters it
         * holds. Suggestion-based queries count only when their type is CATEGORY.
         */
        fun isCategoryQuery(query: SearchResultQuery) =
            when (query) {
                is SearchResultQuery.WithSearchTerm.Suggestion -> {
                    query.searchSuggestionType == SearchSuggestionType.CATEGORY
                }
                is SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin -> {
                    query.searchSuggestionType == SearchSuggestionType.CATEGORY
                }
                is SearchResultQuery.WithOnlyFilters.GeneralOrigin -> {
                    true
                }
                else -> false
            }
    }
}
