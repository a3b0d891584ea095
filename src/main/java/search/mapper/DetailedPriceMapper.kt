/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.DetailedPriceDto to
 * DetailedPrice; the dispatcher is only forwarded to SuspendingMapper.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.DetailedPrice
import de.galronia.search.util.SuspendingMapper

abstract class DetailedPriceMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.DetailedPriceDto,
        DetailedPrice>(defaultDispatcher)
