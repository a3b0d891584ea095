package search.result

import de.galronia.app.domain.search.result.model.SearchResultQuery

interface SearchResultRepository {
    /**
     * Returns an ArrayList, the same type SearchResultQueryListType deserializes.
     */
    suspend fun getSearchResultQueries(): ArrayList<SearchResultQuery>
    suspend fun saveSearchResultQuery(query: SearchResultQuery)
}
