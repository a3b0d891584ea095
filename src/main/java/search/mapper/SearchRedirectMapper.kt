/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.SearchRedirectDto to
 * SearchRedirect; concrete subclasses supply the actual conversion.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRedirect
import de.galronia.search.util.SuspendingMapper

abstract class SearchRedirectMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.SearchRedirectDto,
        SearchRedirect>(defaultDispatcher)
