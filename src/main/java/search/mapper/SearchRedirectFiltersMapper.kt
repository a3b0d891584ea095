/*
 * Declares an abstract suspending mapper that turns a
 * SearchResultResponseDto.SearchRedirectFiltersDto into SearchRedirectFilters; the dispatcher is
 * only handed on to SuspendingMapper.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRedirectFilters
import de.galronia.search.util.SuspendingMapper

abstract class SearchRedirectFiltersMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.SearchRedirectFiltersDto,
        SearchRedirectFilters>(defaultDispatcher)
