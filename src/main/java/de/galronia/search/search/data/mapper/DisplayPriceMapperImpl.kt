/*
 * Turns a search result's display price DTO into the domain DisplayPrice: three required fields
 * fail fast, and the nested detailed, other detailed and base prices go to their own injected
 * mappers.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.DisplayPrice
import app.mapper3.DefaultDispatcher
import search.mapper.BasePriceMapper
import search.mapper.DetailedPriceMapper
import search.mapper.DisplayPriceMapper

public class DisplayPriceMapperImpl(
    private val detailedPriceMapper: DetailedPriceMapper,
    private val basePriceMapper: BasePriceMapper,
    defaultDispatcher: DefaultDispatcher
) : DisplayPriceMapper(defaultDispatcher) {

    override suspend fun mapEntity(
        dto: SearchResultResponseDto.DisplayPriceDto
    ): DisplayPrice {

        // Missing isStartingPrice, amount or isReduced throws IllegalArgumentException. Each
        // nested price is mapped only when present and otherwise stays null. Discount percent and
        // discount value pass through untouched, so an absent discount stays null rather than
        // becoming zero.
        return DisplayPrice(
            isStartingPrice = dto.isStartingPrice
                ?: throw IllegalArgumentException("isStartingPrice cannot be null"),
            value = (dto.amount
                ?: throw IllegalArgumentException("Required value was null.")).toDouble(),
            originalPrice = dto.detailedPrice?.let { detailedPriceMapper.map(it) },
            referencePrice = dto.otherDetailedPrice?.let { detailedPriceMapper.map(it) },
            base = dto.basePrice?.let { basePriceMapper.map(it) },
            isReduced = dto.isReduced ?: throw IllegalArgumentException("isReduced cannot be null"),
            savingPercent = dto.discountPercent,
            strikePrice = dto.discountValue,
        )
    }
}
