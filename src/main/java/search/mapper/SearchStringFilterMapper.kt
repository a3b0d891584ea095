/*
 * Declares an abstract suspending mapper that turns a SearchResultResponseDto.SearchFilterDto into
 * a SearchStringFilter; concrete subclasses supply the mapping.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchStringFilter
import de.galronia.search.util.SuspendingMapper

abstract class SearchStringFilterMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.SearchFilterDto,
        SearchStringFilter>(defaultDispatcher)
