package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.DetailedName
import search.mapper.DetailedNameMapper

/** A product or brand name; the short name falls back to the long one (part of SearchResultMapperImpl's mapper graph). */
class DetailedNameMapperImpl(defaultDispatcher: DefaultDispatcher) : DetailedNameMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: SearchResultResponseDto.ProductNameDto): DetailedName =
        requireNotNull(value.longName) { "longName cannot be null" }.let { longName ->
            DetailedName(longName = longName, shortName = value.shortName ?: longName)
        }
}
