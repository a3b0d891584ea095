/*
 * Converts the applied-parameters wrapper of a search redirect into SearchAppliedParams, running
 * both context filters and filters through one shared SearchRedirectFiltersMapper and copying the
 * campaign id unchanged.
 */
package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchAppliedParams
import search.mapper.SearchAppliedParamsMapper
import search.mapper.SearchRedirectFiltersMapper

class SearchAppliedParamsMapperImpl(
    private val searchRedirectFiltersMapper: SearchRedirectFiltersMapper,
    defaultDispatcher: DefaultDispatcher
) : SearchAppliedParamsMapper(defaultDispatcher) {

    /**
     * No field is required here: a null contextFilters or filters skips the mapper and yields null
     * rather than an empty value.
     */
    override suspend fun mapEntity(
        value: SearchResultResponseDto.SearchRedirectDto.SearchAppliedParamsWrapperDto
    ): SearchAppliedParams =
        SearchAppliedParams(
            contextFilters = value.contextFilters?.let { searchRedirectFiltersMapper.map(it) },
            filters = value.filters?.let { searchRedirectFiltersMapper.map(it) },
            campaignId = value.campaignId
        )
}
