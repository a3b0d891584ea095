/*
 * Turns a search filter DTO into a SearchStringFilter carrying its value, rejecting values that
 * are missing or blank.
 */
package search.mapping

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchStringFilter
import app.mapper3.DefaultDispatcher
import search.mapper.SearchStringFilterMapper as BaseSearchStringFilterMapper

/**
 * Mapper for search filter dto objects.
 */
internal class SearchStringFilterMapper(dispatcher: DefaultDispatcher) :
    BaseSearchStringFilterMapper(dispatcher) {
    /**
     * A null value throws IllegalArgumentException with "value cannot be null", and a blank string
     * such as "  " fails the second check; any other value is kept untrimmed.
     */
    override suspend fun mapEntity(dtEntity: SearchResultResponseDto.SearchFilterDto): SearchStringFilter =
        SearchStringFilter(
            value =
                requireNotNull(dtEntity.value) { "value cannot be null" }
                    .also { require(it.isNotBlank()) { "value cannot be blank" } },
        )
}
