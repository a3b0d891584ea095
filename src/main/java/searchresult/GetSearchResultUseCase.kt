/*
 * Turns a search query into one repository search call. The search term and campaign id come only
 * from query subtypes that carry them and are null otherwise. Page, size and sort pass through
 * unchanged, and missing filter lists become empty.
 */
package searchresult

import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SearchResult
import de.galronia.search.search.domain.model.SortingType
import op.CheckoutRepository

internal class GetSearchResultUseCase(
    private val searchResultRepository: CheckoutRepository,
) {
    suspend fun search(searchResultQuery: SearchResultQuery): SearchResult {
        val searchTerm = if (searchResultQuery is SearchResultQuery.WithSearchTerm) {
            searchResultQuery.searchTerm
        } else {
            null
        }
        val pageSize = searchResultQuery.size

        val page =  searchResultQuery.page

        val campaignId = if (searchResultQuery is SearchResultQuery.WithCampaignId) {
            searchResultQuery.campaignId
        } else {
            null
        }

        val sorting: SortingType? = searchResultQuery.sort
        val filters: List<SearchFilter> = searchResultQuery.filters.orEmpty()
        val filterContextFilters: List<SearchFilter> = searchResultQuery.filtersContext
            .orEmpty()

        return searchResultRepository.search(
            searchTerm = searchTerm,
            pageSize = pageSize,
            page = page,
            campaignId = campaignId,
            sorting = sorting,
            filters = filterContextFilters + filters,
        )
    }
}
