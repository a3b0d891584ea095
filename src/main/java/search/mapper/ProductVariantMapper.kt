/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.ProductVariantDto to
 * ProductVariant; the dispatcher is only handed on to SuspendingMapper.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.ProductVariant
import de.galronia.search.util.SuspendingMapper

abstract class ProductVariantMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.ProductVariantDto,
        ProductVariant>(defaultDispatcher)
