/*
 * Converts a user hint DTO into a UserHint, requiring both headline and subHeadline to be present.
 */
package search.mapping

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.UserHint
import app.mapper3.DefaultDispatcher
import search.mapper.UserHintMapper as BaseUserHintMapper

internal class UserHintMapper(dispatcher: DefaultDispatcher) : BaseUserHintMapper(dispatcher) {
    /**
     * Headline is checked first, so when both are null the exception names headline; empty strings
     * pass.
     */
    override suspend fun mapEntity(dtEntity: SearchResultResponseDto.UserHintDto): UserHint =
        UserHint(
            headline = requireNotNull(dtEntity.headline) { "headline cannot be null" },
            subHeadline = requireNotNull(dtEntity.subHeadline) { "subHeadline cannot be null" },
        )
}
