/*
 * Declares an abstract suspending mapper that builds a SearchFilterGroup from a FilterGroupNameDto
 * paired with that group's list of string values; subclasses write the mapping.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.FilterGroupNameDto
import de.galronia.search.search.domain.model.SearchFilterGroup
import de.galronia.search.util.SuspendingMapper

abstract class SearchFilterGroupMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        Pair<
                FilterGroupNameDto,
                List<String>
                >,
        SearchFilterGroup>(defaultDispatcher)
