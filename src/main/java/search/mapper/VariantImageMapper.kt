/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.VariantImageDto to
 * VariantImage; concrete subclasses supply the actual conversion.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.VariantImage
import de.galronia.search.util.SuspendingMapper

abstract class VariantImageMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.VariantImageDto,
        VariantImage>(defaultDispatcher)
