/*
 * Turns one product variant from the search response into the domain ProductVariant, handing
 * nested parts such as brand and product name, variant details, display price, review and swatches
 * to injected mappers. Fields treated as required throw IllegalArgumentException when null,
 * optional ones stay null, and absent swatches become an empty list. The dispatcher is passed
 * straight to the ProductVariantMapper base class.
 */
package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.ProductVariant
import search.mapper.DisplayPriceMapper
import search.mapper.DetailedNameMapper
import search.mapper.ProductReviewMapper
import search.mapper.ProductSwatchMapper
import search.mapper.ProductVariantMapper
import search.mapper.VariantDetailsMapper

/**
 * The same DetailedNameMapper builds both the optional brand and the required product name.
 */
class ProductVariantMapperImpl(
    private val detailedNameMapper: DetailedNameMapper,
    private val variantDetailsMapper: VariantDetailsMapper,
    private val displayPriceMapper: DisplayPriceMapper,
    private val productReviewMapper: ProductReviewMapper,
    private val productSwatchMapper: ProductSwatchMapper,
    defaultDispatcher: DefaultDispatcher
) : ProductVariantMapper(defaultDispatcher) {

    /**
     * For productName, variant and displayPrice the elvis throw follows the mapper call, so a null
     * returned by that mapper fails the same way as a null field. salesDriver is read from
     * productPrice, not displayPrice, and is null when productPrice is absent. The error for a
     * missing baseProductNo names productBaseNumber.
     */
    override suspend fun mapEntity(value: SearchResultResponseDto.ProductVariantDto): ProductVariant =
        ProductVariant(
            baseProductNo = value.baseProductNo ?: throw IllegalArgumentException("productBaseNumber cannot be null"),
            brand = value.brand?.let { detailedNameMapper.map(it) },
            categoryPath = value.categoryPath ?: throw IllegalArgumentException("categoryPath cannot be null"),
            productLine = value.productLine,
            productName = value.productName?.let { detailedNameMapper.map(it) }
                ?: throw IllegalArgumentException("productName cannot be null"),
            salesDriver = value.productPrice?.salesDriver,
            variant = value.variantDetails?.let { variantDetailsMapper.map(it) }
                ?: throw IllegalArgumentException("variant cannot be null"),
            displayPrice = value.displayPrice?.let { displayPriceMapper.map(it) }
                ?: throw IllegalArgumentException("displayPrice cannot be null"),
            isFreeShipping = value.isFreeShipping ?: throw IllegalArgumentException("isFreeShipping cannot be null"),
            isNewInShop = value.isNewInShop, // might be null
            inShopSince = value.inShopSince, // might be null
            productReview = value.productReview?.let { productReviewMapper.map(it) },
            energyEfficiency = value.energyEfficiency, // might be null
            productSwatch = value.productSwatches?.let { productSwatchMapper.mapList(it) } ?: emptyList(),
        )
}
