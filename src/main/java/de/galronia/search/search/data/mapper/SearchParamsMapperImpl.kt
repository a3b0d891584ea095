/*
 * Maps the search parameters in a search response into the domain SearchParams, delegating sort,
 * country code, sales channel and filter groups to injected mappers. page, sort, countryCode and
 * size are required and throw IllegalArgumentException when null, while a missing sales channel
 * falls back to CLASSIC_APP.
 */
package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchParams
import de.galronia.search.search.domain.model.SearchRequestSalesChannel
import search.mapper.SearchCountryCodeMapper
import search.mapper.SearchFilterGroupMapper
import search.mapper.SearchParamsMapper
import search.mapper.SearchRequestSalesChannelMapper
import search.mapper.SearchRequestSortMapper

class SearchParamsMapperImpl(
    private val searchRequestSortMapper: SearchRequestSortMapper,
    private val searchCountryCodeMapper: SearchCountryCodeMapper,
    private val salesChannelMapper: SearchRequestSalesChannelMapper,
    private val searchFilterGroupMapper: SearchFilterGroupMapper,
    defaultDispatcher: DefaultDispatcher
) : SearchParamsMapper(defaultDispatcher) {

    /**
     * page and size are converted with toInt before being stored. Because the elvis follows the
     * mapper call, a null result from the sort or country code mapper also throws, and a null from
     * the sales channel mapper also gives CLASSIC_APP.
     */
    override suspend fun mapEntity(value: SearchResultResponseDto.SearchParamsDto): SearchParams =
        SearchParams(
            page = value.page?.toInt() ?: throw IllegalArgumentException("page cannot be null"),
            query = value.query,
            sort = value.sort?.let { searchRequestSortMapper.map(it) }
                ?: throw IllegalArgumentException("sort cannot be null"),
            countryCode = value.countryCode?.let { searchCountryCodeMapper.map(it) }
                ?: throw IllegalArgumentException("countryCode cannot be null"),
            salesChannel = value.salesChannel?.let { salesChannelMapper.map(it) } ?: SearchRequestSalesChannel.CLASSIC_APP,
            size = value.size?.toInt() ?: throw IllegalArgumentException("size cannot be null"),
            filters = value.filters?.let {
                // The filter groups are copied into a list and passed to mapValid with a
                // two-argument callback that does nothing, so anything mapValid reports through it
                // is dropped.
                searchFilterGroupMapper.mapValid(it.toList()) { _, _ -> }
            },
            filterContext = value.filterContext?.toList()?.let {
                // filterContext takes the same path; when filters or filterContext is null the
                // result stays null instead of an empty list.
                searchFilterGroupMapper.mapValid(it) { _, _ -> }
            },
            campaignId = value.campaignId,
            showAllPDMFilters = value.showAllPDMFilters
        )
}
