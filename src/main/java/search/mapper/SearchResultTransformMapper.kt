/*
 * Declares an abstract suspending mapper from SearchResult to SearchResult, so a subclass reworks
 * an already mapped result.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.domain.model.SearchResult
import de.galronia.search.util.SuspendingMapper

abstract class SearchResultTransformMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResult,
        SearchResult>(defaultDispatcher)
