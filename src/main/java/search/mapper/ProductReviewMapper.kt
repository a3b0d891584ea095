/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.ProductReviewDto to
 * ProductReview; concrete subclasses write the conversion itself.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.ProductReview
import de.galronia.search.util.SuspendingMapper

abstract class ProductReviewMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.ProductReviewDto,
        ProductReview>(defaultDispatcher)
