/*
 * Converts one facet option, paired with its group name, into a domain FacetGroupOption.
 * Price-reduction options throw SearchError.ExcludedData, price options get a formatted display
 * string, and a missing value or docCount fails.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.error.SearchError
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.FacetGroupOption
import kotlin.Pair
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.FacetGroupOptionMapper
import search.mapper.StringMapper

internal class FacetGroupOptionMapperImpl(
    private val priceStringFormattedValueMapper: StringMapper,
    defaultDispatcher: CoroutineDispatcher,
) : FacetGroupOptionMapper(defaultDispatcher) {

    override suspend fun mapEntity(pair: Pair<FacetGroupName, SearchResultResponseDto.FacetGroupOptionDto>): FacetGroupOption {
        // The group check runs first, so excluded options throw even when their fields are null.
        return if (pair.first == FacetGroupName.HAS_PRICE_REDUCTION) throw SearchError.ExcludedData
        else pair.second.run {
            // requireNotNull throws IllegalArgumentException, not a SearchError.
            val dtoValue = requireNotNull(value) { "value cannot be null" }
            FacetGroupOption(
                formattedValue = when (pair.first) {
                    // Only PRICE options are formatted; every other group reuses the raw value as
                    // formattedValue.
                    FacetGroupName.PRICE -> priceStringFormattedValueMapper.map(dtoValue)
                    else -> dtoValue
                },
                docCount = requireNotNull(docCount) { "docCount cannot be null" },
                value = dtoValue,
            )
        }
    }
}
