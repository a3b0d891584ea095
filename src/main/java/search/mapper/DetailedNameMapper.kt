/*
 * Declares an abstract suspending mapper that turns a SearchResultResponseDto.ProductNameDto into
 * a DetailedName; concrete subclasses supply the field mapping.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.DetailedName
import de.galronia.search.util.SuspendingMapper

abstract class DetailedNameMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.ProductNameDto,
        DetailedName>(defaultDispatcher)
