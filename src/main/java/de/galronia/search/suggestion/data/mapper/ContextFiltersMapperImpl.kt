/*
 * Converts a suggestion's context-filter DTO into the domain ContextFilters. Each of its three
 * optional filter lists goes through the shared string-filter mapper. The dispatcher is only
 * handed on to the ContextFiltersMapper base.
 */
package de.galronia.search.suggestion.data.mapper

import de.galronia.search.suggestion.domain.model.ContextFilters
import suggestion.dto.SearchSuggestionResponseDto
import app.mapper3.DefaultDispatcher
import mapper2.ContextFiltersMapper
import mapper2.SuggestionStringFilterMapper

class ContextFiltersMapperImpl(
    private val suggestionStringFilterMapper: SuggestionStringFilterMapper,
    defaultDispatcher: DefaultDispatcher
) : ContextFiltersMapper(
    defaultDispatcher = defaultDispatcher
) {

    override suspend fun mapEntity(dto: SearchSuggestionResponseDto.Suggestion.ContextFilters): ContextFilters {
        // Any filter list missing from the DTO becomes an empty list rather than null.
        return ContextFilters(
            categoryPathFilter = dto.categoryPathFilter?.let { suggestionStringFilterMapper.mapList(it) } ?: emptyList(),
            brandFilter = dto.brandFilter?.let { suggestionStringFilterMapper.mapList(it) } ?: emptyList(),
            productLineFilter = dto.productLineFilter?.let { suggestionStringFilterMapper.mapList(it) } ?: emptyList()
        )
    }
}
