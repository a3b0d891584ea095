/*
 * Turns one raw suggestion into a SuggestionItem. It resolves the type first because the image
 * mapper receives the image paired with that type. Redirects go to SuggestionRedirectMapper, whose
 * implementation in turn maps any applied parameters.
 */
package de.galronia.search.suggestion.data.mapper

import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import de.galronia.search.suggestion.domain.model.SuggestionItem
import de.galronia.search.suggestion.domain.model.SuggestionItemImage
import de.galronia.search.suggestion.domain.model.SuggestionRedirect
import suggestion.dto.SearchSuggestionResponseDto.Suggestion
import mapper2.SuggestionItemImageMapper
import mapper2.SuggestionItemMapper
import mapper2.SuggestionRedirectMapper
import app.mapper3.DefaultDispatcher

class SuggestionItemMapperImpl(
    private val suggestionItemImageMapper: SuggestionItemImageMapper,
    private val suggestionRedirectMapper: SuggestionRedirectMapper,
    defaultDispatcher: DefaultDispatcher
) : SuggestionItemMapper(defaultDispatcher) {
    override suspend fun mapEntity(input: Suggestion): SuggestionItem {
        // Missing or unrecognised types fall back to UNKNOWN
        val type = runCatching { SearchSuggestionType.valueOf(requireNotNull(input.type)) }
            .getOrDefault(SearchSuggestionType.UNKNOWN)

        // Unlike type, a null text is not recovered and throws IllegalArgumentException.
        return SuggestionItem(
            text = requireNotNull(input.text) { "text cannot be null" },
            type = type,
            categoryPath = input.categoryPath,
            baseProductNo = input.baseProductNo,
            image = input.image?.let { suggestionItemImageMapper.map(it to type) },
            redirect = input.redirect?.let { suggestionRedirectMapper.map(it) },
            targetId = input.targetId
        )
    }
}
