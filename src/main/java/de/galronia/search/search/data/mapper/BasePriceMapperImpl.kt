package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.BasePrice
import search.mapper.BasePriceMapper

/** The price per unit, every part optional (part of SearchResultMapperImpl's mapper graph). */
class BasePriceMapperImpl(defaultDispatcher: DefaultDispatcher) : BasePriceMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: SearchResultResponseDto.BasePriceDto): BasePrice =
        BasePrice(amount = value.amount, unit = value.unit, value = value.value)
}
