package de.galronia.search.suggestion.data.mapper

import de.galronia.search.suggestion.domain.model.Filters
import suggestion.dto.SearchSuggestionResponseDto.Suggestion.Filters2
import mapper2.FiltersMapper
import mapper2.SuggestionStringFilterMapper
import app.mapper3.DefaultDispatcher

class FiltersMapperImpl(
    private val suggestionStringFilterMapper: SuggestionStringFilterMapper,
    defaultDispatcher: DefaultDispatcher
) : FiltersMapper(defaultDispatcher) {
    override suspend fun toMappedEntity(input: Filters2): Filters {
        // Each filter missing from the response becomes an empty list, so Filters never carries
        // null lists and callers need no null checks.
        return Filters(
            categoryPathFilter = input.categoryPathFilter?.let { suggestionStringFilterMapper.mapList(it) }.orEmpty(),
            brandFilter = input.brandFilter?.let { suggestionStringFilterMapper.mapList(it) }.orEmpty(),
            productLineFilter = input.productLineFilter?.let { suggestionStringFilterMapper.mapList(it) }.orEmpty()
        )
    }
}
