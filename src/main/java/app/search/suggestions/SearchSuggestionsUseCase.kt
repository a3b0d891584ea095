package app.search.suggestions

import de.galronia.app.domain.search.suggestion.model.SearchSuggestionQuery
import suggestions.SearchSuggestionsRepository

/**
 * Holds the repository publicly and hands it the query's text.
 */
class SearchSuggestionsUseCase(
    val searchSuggestionsRepository: SearchSuggestionsRepository,
) {
    /** The search service's suggestions for the query's text. */
    suspend fun execute(query: SearchSuggestionQuery) = searchSuggestionsRepository.getSearchSuggestions(query.query)
}
