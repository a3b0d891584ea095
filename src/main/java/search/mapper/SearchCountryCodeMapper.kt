/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.CountryCode to the domain
 * SearchCountryCode; concrete subclasses write the conversion itself.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchCountryCode
import de.galronia.search.util.SuspendingMapper

abstract class SearchCountryCodeMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.CountryCode,
        SearchCountryCode>(defaultDispatcher)
