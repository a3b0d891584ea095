/*
 * Assembles the top-level SearchResult from the response DTO by handing each nested part to its
 * own injected mapper and enforcing which fields must be present. Optional sections stay null,
 * list sections default to empty, and facets are reordered by priority.
 */
package de.galronia.search.search.data.mapper

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchResult
import kotlinx.coroutines.CoroutineDispatcher
import search.mapper.AutoCorrectMapper
import search.mapper.FacetGroupMapper
import search.mapper.ProductVariantMapper
import search.mapper.SearchParamsMapper
import search.mapper.SearchRedirectMapper
import search.mapper.SearchResultMapper
import search.mapper.UserHintMapper

class SearchResultMapperImpl(
  private val autoCorrectMapper: AutoCorrectMapper,
  private val productVariantMapper: ProductVariantMapper,
  private val searchRedirectMapper: SearchRedirectMapper,
  private val userHintMapper: UserHintMapper,
  private val facetGroupMapper: FacetGroupMapper,
  private val searchParamsMapper: SearchParamsMapper,
  defaultDispatcher: CoroutineDispatcher,
) : SearchResultMapper(defaultDispatcher) {

  override suspend fun mapEntity(dto: SearchResultResponseDto): SearchResult {
    // serviceTook, totalHits and searchParams throw IllegalArgumentException when absent, so one
    // missing field aborts the whole mapping. Facets are sorted ascending by priority with a
    // stable sort; for example, priorities 3, 1, 3 become 1, 3, 3, and the two 3s keep their
    // original order. Hits pass a no-op callback to mapValid.
    return SearchResult(
      serviceTook = requireNotNull(dto.serviceTook) { "serviceTook cannot be null" },
      totalHits = requireNotNull(dto.totalHits) { "totalHits cannot be null" },
      autoCorrect = dto.autoCorrect?.let { autoCorrectMapper.map(it) },
      redirect = dto.redirect?.let { searchRedirectMapper.map(it) },
      userHint = dto.userHint?.let { userHintMapper.map(it) },
      hits = dto.hits?.let { productVariantMapper.mapValid(it, { _, _ -> }) }
        .orEmpty(),
      facets = dto.facets?.let { facetGroupMapper.map(it) }
        ?.sortedBy { it.priority }
        .orEmpty(),
      searchParams = requireNotNull(dto.searchParams?.let { searchParamsMapper.map(it) }) {
        "searchParams cannot be null"
      },
    )
  }
}
