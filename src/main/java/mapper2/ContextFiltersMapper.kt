/*
 * Abstract suspending mapper from a search-suggestion response's context filters to the domain
 * ContextFilters, run on the supplied default dispatcher.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.ContextFilters
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class ContextFiltersMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<SearchSuggestionResponseDto.Suggestion.ContextFilters, ContextFilters>(defaultDispatcher)
