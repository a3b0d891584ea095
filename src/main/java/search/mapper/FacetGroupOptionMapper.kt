/*
 * Declares an abstract suspending mapper that turns a FacetGroupOptionDto, paired with its group's
 * FacetGroupName, into a FacetGroupOption, so each option is mapped with its group known.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.FacetGroupOption
import de.galronia.search.util.SuspendingMapper

abstract class FacetGroupOptionMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        Pair<
                FacetGroupName,
                SearchResultResponseDto.FacetGroupOptionDto
                >,
        FacetGroupOption
        >(defaultDispatcher)
