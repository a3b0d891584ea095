/*
 * Abstract suspending mapper from a suggestion's string filter in the search-suggestion response
 * to the domain SuggestionStringFilter, run on the supplied default dispatcher.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SuggestionStringFilter
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class SuggestionStringFilterMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<SearchSuggestionResponseDto.Suggestion.StringFilter, SuggestionStringFilter>(defaultDispatcher)
