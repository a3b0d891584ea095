/*
 * Maps a redirect's applied parameters into SuggestionAppliedParams, handing context filters and
 * filters to their own injected mappers and passing campaignId through as it is.
 */
package de.galronia.search.suggestion.data.mapper

import de.galronia.search.suggestion.domain.model.SuggestionAppliedParams
import suggestion.dto.SearchSuggestionResponseDto.Suggestion.Redirect.AppliedParams
import mapper2.ContextFiltersMapper
import mapper2.FiltersMapper
import mapper2.SuggestionAppliedParamsMapper
import app.mapper3.DefaultDispatcher

class SuggestionAppliedParamsMapperImpl(
    private val contextFiltersMapper: ContextFiltersMapper,
    private val filtersMapper: FiltersMapper,
    defaultDispatcher: DefaultDispatcher
) : SuggestionAppliedParamsMapper(defaultDispatcher) {
    /**
     * Each nested block is optional: when the response omits contextFilters or filters, the
     * matching field stays null rather than becoming an empty object.
     */
    override suspend fun mapEntity(input: AppliedParams) = SuggestionAppliedParams(
        contextFilters = input.contextFilters?.let { contextFiltersMapper.map(it) },
        filters = input.filters?.let { filtersMapper.map(it) },
        campaignId = input.campaignId
    )
}
