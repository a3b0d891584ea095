/*
 * Maps a suggestion image DTO, paired with its suggestion type, to SuggestionItemImage.
 */
package de.galronia.search.suggestion.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import de.galronia.search.suggestion.domain.model.SuggestionItemImage
import mapper2.SuggestionItemImageMapper
import suggestion.dto.SearchSuggestionResponseDto.Suggestion.SuggestionItemImage as SuggestionItemImageDto

/** An image without a URI fails to map, whatever the suggestion's type. */
class SuggestionItemImageMapperImpl(
    defaultDispatcher: DefaultDispatcher,
) : SuggestionItemImageMapper(defaultDispatcher) {
    /**
     * The suggestion type in the pair is used only in the failure message.
     */
    override suspend fun mapEntity(value: Pair<SuggestionItemImageDto?, SearchSuggestionType>): SuggestionItemImage {
        // A null image throws IllegalArgumentException whose message names the suggestion type.
        val image = requireNotNull(value.first) { "image of ${value.second} cannot be null" }
        // The URI is required, while height and width pass through as given, including null.
        return SuggestionItemImage(
            url = requireNotNull(image.uri) { "uri cannot be null" },
            height = image.height,
            width = image.width,
        )
    }
}
