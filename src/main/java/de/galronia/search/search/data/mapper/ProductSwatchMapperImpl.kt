/*
 * Builds a domain product swatch from its DTO, requiring colour name, SKU and stock flag, and
 * sending the optional image to the variant image mapper.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.ProductSwatch
import app.mapper3.DefaultDispatcher
import search.mapper.ProductSwatchMapper
import search.mapper.VariantImageMapper

public class ProductSwatchMapperImpl(
    private val variantImageMapper: VariantImageMapper,
    defaultDispatcher: DefaultDispatcher
) : ProductSwatchMapper(defaultDispatcher = defaultDispatcher) {

    override suspend fun mapEntity(dto: SearchResultResponseDto.ProductSwatchDto): ProductSwatch {
        return ProductSwatch(
            rgbCode = dto.colorCode.toString(),
            colorName = dto.colorName
                ?: throw IllegalArgumentException("colorName cannot be null"),
            sku = dto.sku
                ?: throw IllegalArgumentException("sku cannot be null"),
            image = dto.image?.let { variantImageMapper.map(it) },
            inStock = dto.inStock ?: throw IllegalArgumentException("inStock cannot be null"),
        )
    }
}
