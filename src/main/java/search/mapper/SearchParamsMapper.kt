/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.SearchParamsDto to
 * SearchParams; concrete subclasses write the conversion itself.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchParams
import de.galronia.search.util.SuspendingMapper

abstract class SearchParamsMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.SearchParamsDto,
        SearchParams>(defaultDispatcher)
