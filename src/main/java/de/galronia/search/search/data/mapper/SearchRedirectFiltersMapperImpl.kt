/*
 * Converts the redirect-filter DTO into the domain SearchRedirectFilters by running each of its
 * three string-filter lists through one shared string-filter mapper.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchRedirectFilters
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.SearchRedirectFiltersMapper
import search.mapper.SearchStringFilterMapper

class SearchRedirectFiltersMapperImpl(
  private val searchStringFilterMapper: SearchStringFilterMapper,
  defaultDispatcher: CoroutineDispatcher,
) : SearchRedirectFiltersMapper(defaultDispatcher) {

  /**
   * Each absent list becomes an empty list rather than null, and mapValid gets a no-op
   * two-argument callback, so anything it reports through that callback is discarded.
   */
  override suspend fun mapEntity(dto: SearchResultResponseDto.SearchRedirectFiltersDto): SearchRedirectFilters =
    SearchRedirectFilters(
      categoryPathFilter = dto.categoryPathFilter?.let { searchStringFilterMapper.mapValid(it, { _, _ -> }) }
        .orEmpty(),
      brandFilter = dto.brandFilter?.let { searchStringFilterMapper.mapValid(it, { _, _ -> }) }
        .orEmpty(),
      productLineFilter = dto.productLineFilter?.let { searchStringFilterMapper.mapValid(it, { _, _ -> }) }
        .orEmpty(),
    )
}
