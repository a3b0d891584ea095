/*
 * Converts the filters block of a suggestion response into the domain Filters model, sending each
 * of the three string-filter lists through the same injected SuggestionStringFilterMapper.
 */
package de.galronia.search.suggestion.data.mapper

import de.galronia.search.suggestion.domain.model.Filters
import suggestion.dto.SearchSuggestionResponseDto
import mapper2.FiltersMapper
import mapper2.SuggestionStringFilterMapper
import app.mapper3.DefaultDispatcher

class FiltersMapperImpl(
    private val suggestionStringFilterMapper: SuggestionStringFilterMapper,
    defaultDispatcher: DefaultDispatcher
) : FiltersMapper(defaultDispatcher) {
    override suspend fun mapEntity(input: SearchSuggestionResponseDto.Suggestion.Filters): Filters {
        // A list missing from the response becomes an empty list, so Filters never gets null for
        // any of its three fields.
        return Filters(
            categoryPathFilter = input.categoryPathFilter?.let { suggestionStringFilterMapper.mapList(it) }.orEmpty(),
            brandFilter = input.brandFilter?.let { suggestionStringFilterMapper.mapList(it) }.orEmpty(),
            productLineFilter = input.productLineFilter?.let { suggestionStringFilterMapper.mapList(it) }.orEmpty()
        )
    }
}
