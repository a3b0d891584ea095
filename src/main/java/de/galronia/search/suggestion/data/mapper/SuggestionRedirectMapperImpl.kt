/*
 * Maps a raw redirect into SuggestionRedirect, requiring both value and type and handing the
 * optional applied parameters to SuggestionAppliedParamsMapper.
 */
package de.galronia.search.suggestion.data.mapper

import de.galronia.search.suggestion.domain.model.SuggestionRedirect
import suggestion.dto.SearchSuggestionResponseDto.Suggestion.Redirect
import mapper2.SuggestionAppliedParamsMapper
import mapper2.SuggestionRedirectMapper
import app.mapper3.DefaultDispatcher

class SuggestionRedirectMapperImpl(
    private val appliedParamsMapper: SuggestionAppliedParamsMapper,
    defaultDispatcher: DefaultDispatcher
) : SuggestionRedirectMapper(defaultDispatcher) {
    override suspend fun mapEntity(input: Redirect): SuggestionRedirect {
        // A null value or type throws IllegalArgumentException with the given message, while a
        // missing appliedParams block stays null.
        return SuggestionRedirect(
            value = requireNotNull(input.value) { "value cannot be null" },
            type = requireNotNull(input.type) { "type cannot be null" },
            appliedParams = input.appliedParams?.let { appliedParamsMapper.map(it) }
        )
    }
}
