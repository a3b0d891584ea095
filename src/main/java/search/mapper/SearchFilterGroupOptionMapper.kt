/*
 * Declares an abstract suspending mapper that builds one SearchFilterGroupOption from a
 * FilterGroupNameDto and a single string value, leaving the mapping to subclasses.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.FilterGroupNameDto
import de.galronia.search.search.domain.model.SearchFilterGroupOption
import de.galronia.search.util.SuspendingMapper

abstract class SearchFilterGroupOptionMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        Pair<FilterGroupNameDto,
                String>,
        SearchFilterGroupOption>(defaultDispatcher)
