/*
 * Builds the top-level SearchSuggestion from the whole response, handing the raw suggestions to
 * SuggestionItemMapper and then dropping every mapped item whose text is empty.
 */
package de.galronia.search.suggestion.data.mapper

import de.galronia.search.suggestion.domain.model.SearchSuggestion
import suggestion.dto.SearchSuggestionResponseDto
import mapper2.SearchSuggestionMapper
import mapper2.SuggestionItemMapper
import app.mapper3.DefaultDispatcher

class SearchSuggestionMapperImpl(
    private val suggestionItemMapper: SuggestionItemMapper,
    defaultDispatcher: DefaultDispatcher
) : SearchSuggestionMapper(defaultDispatcher) {
    override suspend fun mapEntity(input: SearchSuggestionResponseDto): SearchSuggestion {
        // A null serviceTook throws IllegalArgumentException and stops the mapping, while a null
        // suggestions list yields an empty list.
        return SearchSuggestion(
            serviceTook = requireNotNull(input.serviceTook) { "serviceTook cannot be null" }.toInt(),
            suggestions = input.suggestions?.let { suggestionItemMapper.mapValid(it).filter { suggestionItem -> suggestionItem.text.isNotEmpty() } }.orEmpty()
        )
    }
}
