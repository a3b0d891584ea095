/*
 * Builds the domain SearchRedirect from its DTO, failing fast on missing required fields and
 * handing the optional applied parameters to another mapper.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRedirect
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.SearchAppliedParamsMapper
import search.mapper.SearchRedirectMapper

class SearchRedirectMapperImpl(
  private val searchAppliedParamsMapper: SearchAppliedParamsMapper,
  defaultDispatcher: CoroutineDispatcher,
) : SearchRedirectMapper(defaultDispatcher) {

  override suspend fun mapEntity(dto: SearchResultResponseDto.SearchRedirectDto): SearchRedirect {
    // value and type throw IllegalArgumentException with the given message when null, while a
    // missing appliedParams simply stays null.
    return SearchRedirect(
      value = requireNotNull(dto.value) { "value cannot be null" },
      type = requireNotNull(dto.type) { "type cannot be null" },
      appliedParams = dto.appliedParams?.let { searchAppliedParamsMapper.map(it) },
    )
  }
}
