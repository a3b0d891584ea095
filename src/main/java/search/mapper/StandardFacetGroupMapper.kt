/*
 * Declares an abstract suspending mapper that turns one raw-name-and-DTO pair from
 * FacetGroupMapper into a FacetGroup.Standard.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.util.SuspendingMapper

abstract class StandardFacetGroupMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        FacetGroupMapper.FacetRawNameAndFacetGroupDto,
        FacetGroup.Standard>(defaultDispatcher)
