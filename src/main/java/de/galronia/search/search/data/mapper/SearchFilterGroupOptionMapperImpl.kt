package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.FilterGroupNameDto
import de.galronia.search.search.domain.model.SearchFilterGroupOption
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.SearchFilterGroupOptionMapper
import search.mapper.StringMapper

class SearchFilterGroupOptionMapperImpl(
    private val priceStringFormattedValueMapper: StringMapper,
    defaultDispatcher: CoroutineDispatcher
) : SearchFilterGroupOptionMapper(defaultDispatcher = defaultDispatcher) {

    /**
     * Maps one group name and value pair to an option that keeps the raw value for reuse.
     */
    override suspend fun mapEntity(item: Pair<FilterGroupNameDto, String>): SearchFilterGroupOption {
        // Price-reduction options are excluded (mapValid drops them), as FacetGroupOptionMapperImpl does.
        val (name, value) = item.also { if (it.first == FilterGroupNameDto.HAS_PRICE_REDUCTION) throw IllegalArgumentException("name must be valid ") }
        // Only PRICE values are formatted for display; for every other name, formattedValue is the
        // raw value unchanged.
        val valueFormatted = when (name) {
            FilterGroupNameDto.PRICE -> priceStringFormattedValueMapper.map(value)
            else -> value
        }
        return SearchFilterGroupOption(value = value, formattedValue = valueFormatted)
    }
}
