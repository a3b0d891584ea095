/*
 * Abstract suspending mapper from a single suggestion in the search-suggestion response to the
 * domain SuggestionItem, run on the supplied default dispatcher.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SuggestionItem
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class SuggestionItemMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<SearchSuggestionResponseDto.Suggestion, SuggestionItem>(defaultDispatcher)
