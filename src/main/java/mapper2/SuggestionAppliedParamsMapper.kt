/*
 * Abstract suspending mapper from a suggestion redirect's applied parameters to the domain
 * SuggestionAppliedParams, run on the supplied default dispatcher.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SuggestionAppliedParams
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class SuggestionAppliedParamsMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<SearchSuggestionResponseDto.Suggestion.Redirect.AppliedParams, SuggestionAppliedParams>(defaultDispatcher)
