package de.galronia.app.data.search.datasource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.galronia.app.data.search.model.SearchResultQueryDao
import de.galronia.app.data.search.model.SearchResultQueryEntity
import de.galronia.app.domain.search.result.model.SearchResultQuery
import search.result.SearchResultQueryListType
import search.result.SearchResultRepository

class SearchDataSourceImpl(
    private val gson: Gson,
    private val searchResultQueryDao: SearchResultQueryDao
) : SearchResultRepository {

    /**
     * TypeToken.get returns an untyped token; the cast assumes SearchResultQueryListType describes
     * a List<SearchResultQuery>.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getStoredSearchResultQuery(): SearchResultQuery? =
        searchResultQueryDao.getSearchResultQuery()?.let { dto ->
            dto.searchResultQuery?.let { query ->
                val type = SearchResultQueryListType().type
                // Only the first parsed element is returned, and the result is null when there is
                // no row, the column is null, or the list is empty.
                gson.fromJson<List<SearchResultQuery>>(
                    query,
                    TypeToken.get(type) as TypeToken<List<SearchResultQuery>>
                ).firstOrNull()
            }
        }

    override suspend fun saveSearchResultQuery(searchResultQuery: SearchResultQuery) {
        gson.toJson(searchResultQuery)?.let {
            searchResultQueryDao.saveSearchResultQueryEntity(
                SearchResultQueryEntity(
                    searchResultQuery = it,
                    0
                )
            )
        }
    }
}
