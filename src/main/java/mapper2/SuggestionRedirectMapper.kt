/*
 * Abstract suspending mapper from a suggestion's redirect in the search-suggestion response to the
 * domain SuggestionRedirect, run on the supplied default dispatcher.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SuggestionRedirect
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class SuggestionRedirectMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<SearchSuggestionResponseDto.Suggestion.Redirect, SuggestionRedirect>(defaultDispatcher)
