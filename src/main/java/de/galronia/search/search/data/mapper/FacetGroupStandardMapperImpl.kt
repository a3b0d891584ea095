/*
 * Converts one raw facet name and its group DTO into a standard facet group. The name is resolved
 * against the FacetGroupName entries, and the non-blank options are mapped through the injected
 * option mapper. A missing priority becomes 0.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.error.SearchError
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.FacetGroupName
import app.mapper3.DefaultDispatcher
import search.mapper.FacetGroupMapper.FacetRawNameAndFacetGroupDto
import search.mapper.FacetGroupOptionMapper
import search.mapper.StandardFacetGroupMapper

public class FacetGroupStandardMapperImpl(
    private val facetGroupOptionMapper: FacetGroupOptionMapper,
    defaultDispatcher: DefaultDispatcher
) : StandardFacetGroupMapper(defaultDispatcher = defaultDispatcher) {
    override suspend fun mapEntity(dto: FacetRawNameAndFacetGroupDto): FacetGroup.Standard {
        val displayName = dto.facetGroupDto.displayName 
            ?: throw IllegalArgumentException("displayName cannot be null")
        val options = dto.facetGroupDto.options 
            ?: throw IllegalArgumentException("options cannot be null")
        // first throws NoSuchElementException when no entry's rawValue equals the raw name, so an
        // unknown facet key fails here instead of falling back to a default.
        val name = FacetGroupName.entries
            .first { it.rawValue == dto.rawName}
        // Options whose value is null or blank are dropped. Each remaining option is paired with
        // the resolved group name for the option mapper.
        val optionsDisplayPairs = options
            .filter {
                it.value != null && it.value.isNotBlank()
            }
            .map {
                Pair(name, it)
            }
        return FacetGroup.Standard(
            name = name,
            displayName = displayName,
            priority = dto.facetGroupDto.priority ?: 0,
            options = facetGroupOptionMapper.mapValid(optionsDisplayPairs) { _, _ -> }.also {
                // If no option survives, for example three options that are all blank, the whole
                // group is rejected with SearchError.ExcludedData.
                if (it.isEmpty()) {
                    throw SearchError.ExcludedData
                }
            }
        )
    }
}
