/*
 * Declares an abstract suspending mapper that turns a SearchResultResponseDto.VariantDetailsDto
 * into VariantDetails; the dispatcher is only handed on to SuspendingMapper.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.VariantDetails
import de.galronia.search.util.SuspendingMapper

abstract class VariantDetailsMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.VariantDetailsDto,
        VariantDetails>(defaultDispatcher)
