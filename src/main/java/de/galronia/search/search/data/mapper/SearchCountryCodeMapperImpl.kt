/*
 * Maps the DTO country to the domain enum of the same name.
 */
package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchCountryCode
import search.mapper.SearchCountryCodeMapper

/** The country searched in, by name (part of SearchResultMapperImpl's mapper graph). */
class SearchCountryCodeMapperImpl(defaultDispatcher: DefaultDispatcher) : SearchCountryCodeMapper(defaultDispatcher) {
    /**
     * valueOf succeeds because both enums declare DE, AT and CH; a name present on only one side
     * would throw IllegalArgumentException.
     */
    override suspend fun mapEntity(value: SearchResultResponseDto.CountryCode): SearchCountryCode =
        SearchCountryCode.valueOf(value.name)
}
