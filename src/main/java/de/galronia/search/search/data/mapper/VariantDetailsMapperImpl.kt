/*
 * Maps a single variant's details DTO to the domain VariantDetails, handing price and image to
 * injected mappers.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.VariantDetails
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.CurrentPriceMapper
import search.mapper.VariantDetailsMapper
import search.mapper.VariantImageMapper

class VariantDetailsMapperImpl(
  private val currentPriceMapper: CurrentPriceMapper,
  private val variantImageMapper: VariantImageMapper,
  defaultDispatcher: CoroutineDispatcher,
) : VariantDetailsMapper(defaultDispatcher) {

  override suspend fun mapEntity(dto: SearchResultResponseDto.VariantDetailsDto): VariantDetails {
    // sku and inStock are mandatory and throw IllegalArgumentException when null. The five
    // attribute lists fall back to empty lists, while a missing price or image leaves that field
    // null.
    return VariantDetails(
      sku = requireNotNull(dto.sku) { "sku cannot be null" },
      currentPrice = dto.currentPrice?.let { currentPriceMapper.map(it) },
      colorFamilies = dto.colorFamilies.orEmpty(),
      colors = dto.colors.orEmpty(),
      alloys = dto.alloys.orEmpty(),
      priceLabels = dto.priceLabels.orEmpty(),
      sizes = dto.sizes.orEmpty(),
      image = dto.image?.let { variantImageMapper.map(it) },
      inStock = requireNotNull(dto.inStock) { "inStock cannot be null" },
    )
  }
}
