/*
 * Binds SuspendingMapper to turn a SearchResultResponseDto.BasePriceDto into a BasePrice;
 * subclasses write the conversion and pass on the dispatcher.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.BasePrice
import de.galronia.search.util.SuspendingMapper

abstract class BasePriceMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.BasePriceDto,
        BasePrice>(defaultDispatcher)
