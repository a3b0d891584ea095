/*
 * Builds the CurrentPrice domain model from a current-price DTO, passing reference and original
 * prices to the detailed-price mapper and the base price to the base-price mapper. A null value or
 * isReduced throws IllegalArgumentException, while an absent nested price stays null.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto.CurrentPriceDto
import de.galronia.search.search.domain.model.CurrentPrice
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.BasePriceMapper
import search.mapper.CurrentPriceMapper
import search.mapper.DetailedPriceMapper

class CurrentPriceMapperImpl(
    private val detailedPriceMapper: DetailedPriceMapper,
    private val basePriceMapper: BasePriceMapper,
    defaultDispatcher: CoroutineDispatcher
) : CurrentPriceMapper(defaultDispatcher = defaultDispatcher) {

    override suspend fun mapEntity(item: CurrentPriceDto): CurrentPrice {
        // Named arguments are evaluated in written order, so a null value fails before any nested
        // mapping runs, while a null isReduced fails only after the nested prices have been
        // mapped.
        return CurrentPrice(
            value = (item.value ?: throw IllegalArgumentException("value cannot be null")).toDouble(),
            reference = item.reference?.let { detailedPriceMapper.map(it) },
            original = item.original?.let { detailedPriceMapper.map(it) },
            base = item.base?.let { basePriceMapper.map(it) },
            isReduced = item.isReduced ?: throw IllegalArgumentException("isReduced cannot be null")
        )
    }

}
