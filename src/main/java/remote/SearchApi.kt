/*
 * Declares one suspend call that returns a page of product search results as a response DTO.
 */
package remote

import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.domain.model.SearchFilter
import de.galronia.search.search.domain.model.SortingType

/** The search service's product search (`search/products`), as RemoteSearchResultDataSource serves it. */
interface SearchApi {
    /**
     * All six arguments are nullable, so the type lets a caller leave out any of them.
     */
    suspend fun getSearchResultResponseDto(
        query: String?,
        size: Int?,
        page: Int?,
        campaignId: String?,
        sortingType: SortingType?,
        filters: List<SearchFilter>?,
    ): SearchResultResponseDto
}
