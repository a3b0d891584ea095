package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.domain.model.FacetGroup
import search.mapper.FacetGroupCombinedMapper

/**
 * The size groups of a result (women's, men's, international, plain size) become one size group,
 * in the order they came (used by FacetGroupMapperImpl).
 */
class FacetGroupCombinedMapperImpl(defaultDispatcher: DefaultDispatcher) : FacetGroupCombinedMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: List<FacetGroup.Standard>): FacetGroup.Combined {
        require(value.isNotEmpty()) { "No size groups to combine" }
        return FacetGroup.Combined(name = sizeGroupName, groups = value)
    }
}
