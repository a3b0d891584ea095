/*
 * Maps a suggestion response's string filter DTO to the domain SuggestionStringFilter by taking
 * its value, on the dispatcher given to the base mapper.
 */
package de.galronia.search.suggestion.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SuggestionStringFilter
import mapper2.SuggestionStringFilterMapper
import suggestion.dto.SearchSuggestionResponseDto.Suggestion.StringFilter

/** A filter without a value fails to map. */
class SuggestionStringFilterMapperImpl(
    defaultDispatcher: DefaultDispatcher,
) : SuggestionStringFilterMapper(defaultDispatcher) {
    /**
     * requireNotNull throws IllegalArgumentException with this message when the DTO's value is
     * null.
     */
    override suspend fun mapEntity(value: StringFilter): SuggestionStringFilter =
        SuggestionStringFilter(requireNotNull(value.value) { "value cannot be null" })
}
