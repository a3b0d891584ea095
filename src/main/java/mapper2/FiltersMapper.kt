/*
 * Abstract suspending mapper from a search-suggestion response's filters to the domain Filters,
 * run on the supplied default dispatcher.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.Filters
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class FiltersMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<SearchSuggestionResponseDto.Suggestion.Filters, Filters>(defaultDispatcher)
