package de.galronia.app.data.search.datasource

import com.google.gson.Gson
import com.google.gson.JsonParser
import de.galronia.app.data.search.model.SearchResultQueryDao
import de.galronia.app.data.search.model.SearchResultQueryEntity
import de.galronia.app.domain.search.result.model.SearchResultQuery
import search.result.SearchResultRepository

class SearchDataSourceImpl(
    private val gson: Gson,
    private val searchResultQueryDao: SearchResultQueryDao
) : SearchResultRepository {

    /**
     * The stored column holds a single serialized SearchResultQuery, as written by
     * saveSearchResultQuery. Its JSON names no subclass, so the subclass is told by the fields
     * only it writes, in the way SearchSuggestionMapper picks between the two suggestion queries.
     */
    override suspend fun getStoredSearchResultQuery(): SearchResultQuery? =
        searchResultQueryDao.getSearchResultQuery()?.let { dto ->
            dto.searchResultQuery?.let { query ->
                // The result is null when there is no row or the column is null.
                val json = JsonParser.parseString(query).asJsonObject
                val hasFilters = listOf("filters", "filtersContext")
                    .any { json.get(it)?.takeIf { f -> f.isJsonArray }?.asJsonArray?.isEmpty == false }
                val type = when {
                    json.has("campaignId") -> SearchResultQuery.WithCampaignId::class.java
                    json.has("termTyped") && hasFilters -> SearchResultQuery.WithOnlyFilters.SearchSuggestionsOrigin::class.java
                    json.has("termTyped") -> SearchResultQuery.WithSearchTerm.Suggestion::class.java
                    json.has("searchTerm") -> SearchResultQuery.WithSearchTerm.Explicit::class.java
                    else -> SearchResultQuery.WithOnlyFilters.GeneralOrigin::class.java
                }
                gson.fromJson(json, type)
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
