/*
 * Declares an abstract suspending mapper from SearchResultResponseDto.UserHintDto to UserHint;
 * concrete subclasses write the conversion itself.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.UserHint
import de.galronia.search.util.SuspendingMapper

abstract class UserHintMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.UserHintDto,
        UserHint>(defaultDispatcher)
