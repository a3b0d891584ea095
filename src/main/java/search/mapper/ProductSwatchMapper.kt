/*
 * Declares an abstract suspending mapper that turns a SearchResultResponseDto.ProductSwatchDto
 * into a ProductSwatch, leaving the mapping to subclasses.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.ProductSwatch
import de.galronia.search.util.SuspendingMapper

abstract class ProductSwatchMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.ProductSwatchDto,
        ProductSwatch>(defaultDispatcher)
