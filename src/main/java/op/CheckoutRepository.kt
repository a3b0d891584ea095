package op

import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SearchResult
import de.galronia.search.search.domain.model.SortingType

/**
 * The search result repository (the shrunk name GetSearchResultUseCase imports), served by SearchResultRepositoryImpl.
 */
interface CheckoutRepository {
    suspend fun search(
        searchTerm: String?,
        pageSize: Int?,
        page: Int?,
        campaignId: String?,
        sorting: SortingType?,
        filters: List<SearchFilter>?,
    ): SearchResult
}
