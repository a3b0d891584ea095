/*
 * Maps the DTO sales channel to the domain enum by its constant name.
 */
package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRequestSalesChannel
import search.mapper.SearchRequestSalesChannelMapper

/** The sales channel, by name (part of SearchResultMapperImpl's mapper graph). */
class SearchRequestSalesChannelMapperImpl(defaultDispatcher: DefaultDispatcher) : SearchRequestSalesChannelMapper(defaultDispatcher) {
    /**
     * Both enums declare only CLASSIC_APP, so that is the one name valueOf resolves here.
     */
    override suspend fun mapEntity(value: SearchResultResponseDto.SalesChannel): SearchRequestSalesChannel =
        SearchRequestSalesChannel.valueOf(value.name)
}
