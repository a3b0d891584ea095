/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.Sort to SearchRequestSort;
 * concrete subclasses write the conversion itself.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRequestSort
import de.galronia.search.util.SuspendingMapper

abstract class SearchRequestSortMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.Sort,
        SearchRequestSort>(defaultDispatcher)
