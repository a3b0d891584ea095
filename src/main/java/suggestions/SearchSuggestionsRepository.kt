package suggestions

import de.galronia.search.suggestion.domain.model.SearchSuggestion

/** The search service's suggestions for a typed query. */
interface SearchSuggestionsRepository {
    suspend fun getSearchSuggestions(query: String): SearchSuggestion
}
