/*
 * Maps the spelling-correction DTO to AutoCorrect: the user query and the text are required, while
 * the highlighted form falls back to the text.
 */
package de.galronia.search.search.data.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.AutoCorrect
import search.mapper.AutoCorrectMapper

/** The search service's spelling correction; every field is required (part of SearchResultMapperImpl's mapper graph). */
class AutoCorrectMapperImpl(defaultDispatcher: DefaultDispatcher) : AutoCorrectMapper(defaultDispatcher) {
    /**
     * A missing required field throws IllegalArgumentException. With text "shoes" and no
     * highlighted value, highlighted becomes "shoes".
     */
    override suspend fun mapEntity(value: SearchResultResponseDto.AutoCorrectDto): AutoCorrect =
        AutoCorrect(
            userQuery = requireNotNull(value.userQuery) { "userQuery cannot be null" },
            text = requireNotNull(value.text) { "text cannot be null" },
            highlighted = value.highlighted ?: value.text,
        )
}
