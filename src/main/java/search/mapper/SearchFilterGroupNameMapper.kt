/*
 * Declares an abstract suspending mapper from FilterGroupNameDto to SearchFilterGroupName; the
 * dispatcher is only forwarded to SuspendingMapper.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.FilterGroupNameDto
import de.galronia.search.search.domain.model.SearchFilterGroupName
import de.galronia.search.util.SuspendingMapper

abstract class SearchFilterGroupNameMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        FilterGroupNameDto,
        SearchFilterGroupName>(defaultDispatcher)
