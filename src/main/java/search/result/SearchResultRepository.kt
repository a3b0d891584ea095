/*
 * Contract for saving a search result query and reading back the stored one, which may be null.
 */
package search.result

import de.galronia.app.domain.search.result.model.SearchResultQuery

interface SearchResultRepository {
    suspend fun getStoredSearchResultQuery(): SearchResultQuery?
    suspend fun saveSearchResultQuery(searchResultQuery: SearchResultQuery)
}
