/*
 * Declares an abstract suspending mapper that turns the SearchAppliedParamsWrapperDto nested in
 * SearchRedirectDto into SearchAppliedParams; subclasses supply the conversion.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchAppliedParams
import de.galronia.search.util.SuspendingMapper

abstract class SearchAppliedParamsMapper(
    defaultDispatcher: DefaultDispatcher
) : SuspendingMapper<
        SearchResultResponseDto.SearchRedirectDto.SearchAppliedParamsWrapperDto,
        SearchAppliedParams>(defaultDispatcher)
