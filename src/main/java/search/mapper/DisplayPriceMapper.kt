/*
 * Declares an abstract suspending mapper that turns a SearchResultResponseDto.DisplayPriceDto into
 * a DisplayPrice, leaving the conversion to subclasses.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.DisplayPrice
import de.galronia.search.util.SuspendingMapper

abstract class DisplayPriceMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.DisplayPriceDto,
        DisplayPrice>(defaultDispatcher)
