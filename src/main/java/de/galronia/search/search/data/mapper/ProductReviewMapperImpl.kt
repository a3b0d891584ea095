/*
 * Maps the rating DTO to ProductReview, passing score and count through unchanged.
 */
package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.ProductReview
import search.mapper.ProductReviewMapper

/** The product rating; both fields are required (part of SearchResultMapperImpl's mapper graph). */
class ProductReviewMapperImpl(defaultDispatcher: DefaultDispatcher) : ProductReviewMapper(defaultDispatcher) {
    /**
     * A missing score or count throws IllegalArgumentException carrying that field's message.
     */
    override suspend fun mapEntity(value: SearchResultResponseDto.ProductReviewDto): ProductReview =
        ProductReview(
            productScore = requireNotNull(value.productScore) { "productScore cannot be null" },
            reviewCount = requireNotNull(value.reviewCount) { "reviewCount cannot be null" },
        )
}
