/*
 * Declares an abstract suspending mapper that turns a SearchResultResponseDto.SalesChannel into a
 * SearchRequestSalesChannel; the dispatcher is only forwarded to SuspendingMapper.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRequestSalesChannel
import de.galronia.search.util.SuspendingMapper

abstract class SearchRequestSalesChannelMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.SalesChannel,
        SearchRequestSalesChannel>(defaultDispatcher)
