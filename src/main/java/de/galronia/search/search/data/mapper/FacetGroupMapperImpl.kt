/*
 * Maps the response's facet groups, keyed by raw name, into domain groups. mapEntity pairs each
 * key with its DTO, runs the pairs through the standard group mapper, then passes the list through
 * two extensions. The first decides whether to combine; the second splits size groups from the
 * rest and merges them.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.FacetGroup
import app.mapper3.DefaultDispatcher
import search.mapper.FacetGroupCombinedMapper
import search.mapper.FacetGroupMapper
import search.mapper.FacetGroupMapper.FacetRawNameAndFacetGroupDto
import search.mapper.StandardFacetGroupMapper

public class FacetGroupMapperImpl(
    defaultDispatcher: DefaultDispatcher,
    private val facetGroupStandardMapper: StandardFacetGroupMapper,
    private val facetGroupCombinedMapper: FacetGroupCombinedMapper,
) : FacetGroupMapper(defaultDispatcher = defaultDispatcher) {

    suspend fun List<FacetGroup>.toFacetGroupWithCombinedListIfAvailable(): List<FacetGroup> {
        val sizeGroupNames =
            FacetGroupCombinedMapper.womenSizeGroupNames +
                    FacetGroupCombinedMapper.menSizeGroupNames
        // Every element is cast to FacetGroup.Standard, so the list must hold only Standard
        // groups. The generic sizeGroupName is not in the trigger set, so a list whose only size
        // group is that one comes back unchanged.
        val shouldTriggerCombine =
            any { sizeGroupNames.contains((it as FacetGroup.Standard).name) }

        return if (shouldTriggerCombine) {
            toFacetGroupWithCombinedListOrDefault()
        } else {
            this
        }
    }

    suspend fun List<FacetGroup>.toFacetGroupWithCombinedListOrDefault(): List<FacetGroup> {
        val collectedSizeGroupOptions = mutableListOf<FacetGroup.Standard>()
        val remainingDefaultOptions = mutableListOf<FacetGroup>()
        forEach {
            it as FacetGroup.Standard
            // Splitting also catches the generic size group, so once combining starts it is merged
            // too. For example, [colour, a women size group, the generic size group] leaves
            // [colour] as remaining and collects the other two.
            val sizeGroupNames = FacetGroupCombinedMapper.womenSizeGroupNames +
                    FacetGroupCombinedMapper.menSizeGroupNames +
                    FacetGroupCombinedMapper.sizeGroupName
            if (sizeGroupNames.contains(it.name)) {
                collectedSizeGroupOptions += it
            } else {
                remainingDefaultOptions += it
            }
        }
        // The combined result is appended after the untouched groups. If the combined mapper
        // throws, the original list is returned in its original order.
        return runCatching {
            remainingDefaultOptions + facetGroupCombinedMapper.map(collectedSizeGroupOptions)
        }.getOrElse {
            this
        }
    }

    /**
     * Each map entry becomes a raw-name/DTO pair, and mapValid gets a callback that does nothing.
     */
    override suspend fun mapEntity(map: Map<String, SearchResultResponseDto.FacetGroupDto>): List<FacetGroup> {
        return facetGroupStandardMapper.mapValid(
            map.map {
                FacetRawNameAndFacetGroupDto(
                    rawName = it.key,
                    facetGroupDto = it.value,
                )
            }
        ) { _, _ -> }.toFacetGroupWithCombinedListIfAvailable()
    }
}
