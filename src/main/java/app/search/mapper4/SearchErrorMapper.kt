/*
 * Declares an abstract suspending mapper from any Throwable to a SearchError, passing the injected
 * default dispatcher to SuspendingMapper.
 */
package app.search.mapper4

import app.mapper3.DefaultDispatcher
import de.galronia.search.error.SearchError
import de.galronia.search.util.SuspendingMapper

abstract class SearchErrorMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<Throwable, SearchError>(defaultDispatcher)
