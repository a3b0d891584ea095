/*
 * Turns a filter group name paired with its raw value strings into a SearchFilterGroup. Blank
 * strings are dropped, each remaining value is paired with the group name and passed to the option
 * mapper's mapValid, and the name is mapped on its own.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.FilterGroupNameDto
import de.galronia.search.search.domain.model.SearchFilterGroup
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.SearchFilterGroupMapper
import search.mapper.SearchFilterGroupNameMapper
import search.mapper.SearchFilterGroupOptionMapper

class SearchFilterGroupMapperImpl(
    private val searchFilterGroupNameMapper: SearchFilterGroupNameMapper,
    private val searchFilterGroupOptionMapper: SearchFilterGroupOptionMapper,
    defaultDispatcher: CoroutineDispatcher
) : SearchFilterGroupMapper(
    defaultDispatcher = defaultDispatcher
) {

    override suspend fun mapEntity(item: Pair<FilterGroupNameDto, List<String>>): SearchFilterGroup {
        val (nameDto, values) = item
        // An empty option list throws before the name is mapped, for example when the values are
        // [" ", ""] and nothing survives the blank filter.
        val options = values
            .filter { it.isNotBlank() }
            .map { nameDto to it }
            .let { searchFilterGroupOptionMapper.mapValid(it) }
            .also { if (it.isEmpty()) throw IllegalArgumentException("search filter group option list cannot be empty") }

        return SearchFilterGroup(
            name = searchFilterGroupNameMapper.map(nameDto),
            options = options
        )
    }
}
