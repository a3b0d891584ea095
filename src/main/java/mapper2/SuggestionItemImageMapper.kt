/*
 * Abstract suspending mapper to the domain SuggestionItemImage, run on the supplied default
 * dispatcher. Its input pairs a possibly null image from the response with the suggestion type, so
 * an implementation must handle a missing image.
 */
package mapper2

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import de.galronia.search.suggestion.domain.model.SuggestionItemImage
import de.galronia.search.util.SuspendingMapper
import suggestion.dto.SearchSuggestionResponseDto

abstract class SuggestionItemImageMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<Pair<SearchSuggestionResponseDto.Suggestion.SuggestionItemImage?, SearchSuggestionType>, SuggestionItemImage>(defaultDispatcher)
