/*
 * Declares an abstract suspending mapper from the whole SearchResultResponseDto to a SearchResult,
 * leaving the conversion to subclasses.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchResult
import de.galronia.search.util.SuspendingMapper

abstract class SearchResultMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto,
        SearchResult>(defaultDispatcher)
