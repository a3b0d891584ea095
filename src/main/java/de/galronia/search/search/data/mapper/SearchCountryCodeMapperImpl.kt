package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchCountryCode
import search.mapper.SearchCountryCodeMapper

/** Written from SearchResultMapperImpl's mapper graph: the country searched in, by name. */
class SearchCountryCodeMapperImpl(defaultDispatcher: DefaultDispatcher) : SearchCountryCodeMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: SearchResultResponseDto.CountryCode): SearchCountryCode =
        SearchCountryCode.valueOf(value.name)
}
