/*
 * Fixes a suspending mapper's types, from SearchResultResponseDto.AutoCorrectDto to AutoCorrect,
 * and leaves the actual conversion to concrete subclasses.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.AutoCorrect
import de.galronia.search.util.SuspendingMapper

abstract class AutoCorrectMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.AutoCorrectDto,
        AutoCorrect>(defaultDispatcher)
