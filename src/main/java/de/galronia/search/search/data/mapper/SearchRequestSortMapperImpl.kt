package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRequestSort
import search.mapper.SearchRequestSortMapper

/** The applied sort order, by name (part of SearchResultMapperImpl's mapper graph). */
class SearchRequestSortMapperImpl(defaultDispatcher: DefaultDispatcher) : SearchRequestSortMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: SearchResultResponseDto.Sort): SearchRequestSort =
        SearchRequestSort.valueOf(value.name)
}
