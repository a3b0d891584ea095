package app.search.suggestions

import suggestions.SearchSuggestionsRepository

/**
 * Holds the repository publicly and adds no behaviour of its own.
 */
class SearchSuggestionsUseCase(
    val searchSuggestionsRepository: SearchSuggestionsRepository,
)
