/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.CurrentPriceDto to
 * CurrentPrice; the dispatcher is only handed on to SuspendingMapper.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.CurrentPrice
import de.galronia.search.util.SuspendingMapper

abstract class CurrentPriceMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.CurrentPriceDto,
        CurrentPrice>(defaultDispatcher)
