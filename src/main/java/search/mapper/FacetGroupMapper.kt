/*
 * Declares an abstract suspending mapper from a map of raw facet names to FacetGroupDto into a
 * list of FacetGroup.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.util.SuspendingMapper

abstract class FacetGroupMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        Map<String, SearchResultResponseDto.FacetGroupDto>,
        List<FacetGroup>>(defaultDispatcher) {
    /**
     * Carries one map entry's key and value together, which is the input type
     * StandardFacetGroupMapper expects.
     */
    data class FacetRawNameAndFacetGroupDto(
        val rawName: String,
        val facetGroupDto: SearchResultResponseDto.FacetGroupDto
    )
}
