/*
 * Abstract suspending mapper from a whole search-suggestion response to the domain
 * SearchSuggestion, run on the supplied default dispatcher.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SearchSuggestion
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class SearchSuggestionMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<SearchSuggestionResponseDto, SearchSuggestion>(defaultDispatcher)
