package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.DetailedPrice
import search.mapper.DetailedPriceMapper

/** An original or reference price; a missing saving counts as 0 % (part of SearchResultMapperImpl's mapper graph). */
class DetailedPriceMapperImpl(defaultDispatcher: DefaultDispatcher) : DetailedPriceMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: SearchResultResponseDto.DetailedPriceDto): DetailedPrice =
        DetailedPrice(
            savingPercent = value.savingPercent ?: 0,
            value = requireNotNull(value.value) { "value cannot be null" },
        )
}
