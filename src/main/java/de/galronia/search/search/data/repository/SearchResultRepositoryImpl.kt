/*
 * Fetches a search response from the remote API and passes it through two mappers in sequence to
 * produce a domain SearchResult. Any exception from the call or from either mapper is converted by
 * the error mapper and thrown to the caller.
 */
package de.galronia.search.search.data.repository

import op.CheckoutRepository
import de.galronia.search.search.domain.model.SearchFilter
import app.search.mapper4.SearchErrorMapper
import de.galronia.search.search.domain.model.SearchResult
import de.galronia.search.search.domain.model.SortingType
import remote.SearchApi
import search.mapper.SearchResultMapper
import search.mapper.SearchResultTransformMapper

class SearchResultRepositoryImpl(
    private val dataSource: SearchApi,
    private val searchResultMapper: SearchResultMapper,
    private val searchResultRelevantFacetMapper: SearchResultTransformMapper,
    private val searchErrorMapper: SearchErrorMapper
) : CheckoutRepository {
    override suspend fun search(
        searchTerm: String?,
        pageSize: Int?,
        page: Int?,
        campaignId: String?,
        sorting: SortingType?,
        filters: List<SearchFilter>?
    ):
            SearchResult {
        // runCatching turns an exception from the remote call into a failed Result, and each
        // mapCatching does the same for its mapper, so the first failure skips the later stages
        // and reaches getOrElse.
        return runCatching {
            // Every argument is nullable and is passed through unchanged.
            dataSource.getSearchResultResponseDto(searchTerm, pageSize, page, campaignId, sorting, filters)
        }.mapCatching {
            searchResultMapper.map(it)
        }.mapCatching {
            // This mapper takes the first mapper's output, and its return value becomes the
            // method's result.
            searchResultRelevantFacetMapper.map(it)
        }.getOrElse { exception ->
            // Any failure along the chain is translated and rethrown
            throw searchErrorMapper.map(exception)
        }
    }
}
