/*
 * Builds one current search query from a suggestion, brand name, category path, plain term or
 * campaign id, and keeps it both in memory and in the search data source. A mutex serializes every
 * read and write of that query. Search history is stored separately through the DAO as JSON
 * strings: items are encoded on insert and delete and decoded when the history is observed. The
 * history methods take no lock.
 */
package de.galronia.app.data.search

import search.result.SearchResultRepository
import de.galronia.app.data.search.local.SearchHistoryDao
import de.galronia.app.data.search.model.SearchHistoryEntity
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.search.suggestion.domain.model.SuggestionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.search.mapper3.BrandFilterMapper
import app.search.mapper3.CategoryPathMapper
import app.search.mapper3.SearchSuggestionMapper
import app.domain.search.SearchHistoryRepository

internal class SearchRepositoryImpl(
    private val suggestionItemAndTermTypedToSearchResultQueryMapper: SearchSuggestionMapper,
    private val categoryPathToSearchResultQueryWithOnlyFiltersGeneralOriginMapper: CategoryPathMapper,
    private val brandNameToSearchResultQueryWithOnlyFiltersGeneralOriginMapper: BrandFilterMapper,
    private val searchDataSource: SearchResultRepository,
    private val searchHistoryDao: SearchHistoryDao,
    private val json: Json,
) : SearchHistoryRepository {

    /**
     * Guards currentQuery and the save to the data source, so concurrent cache calls apply one at
     * a time and the last one wins in both places.
     */
    private val mutex = Mutex()
    /**
     * Null until a cache call runs in this instance; until then reads fall back to the data
     * source.
     */
    private var currentQuery: SearchResultQuery? = null

    /**
     * Each access builds a new mapped flow, and every emission decodes all rows again; a row whose
     * JSON does not decode makes the flow throw.
     */
    override val searchHistoryFlow: Flow<List<SearchHistoryItem>>
        get() = searchHistoryDao.observeSearchHistory()
            .map { historyItems ->
                historyItems.map { json.decodeFromString<SearchHistoryItem>(it.searchItemJson) }
            }

    override suspend fun cacheSearchResultQueryFromSuggestionItem(
        suggestionItem: SuggestionItem,
        termTyped: String,
    ) {
        // Mutex is not reentrant, so updateSearchResultQuery takes no lock itself and must only be
        // called while this lock is held.
        mutex.withLock {
            val mapperInput = SearchSuggestionMapper.SuggestionItemAndTermTyped(
                suggestionItem = suggestionItem,
                termTyped = termTyped,
            )
            val searchResultQuery = suggestionItemAndTermTypedToSearchResultQueryMapper.map(
                input = mapperInput,
            )
            updateSearchResultQuery(searchResultQuery = searchResultQuery)
        }
    }

    override suspend fun cacheSearchResultQueryFromBrandName(brandName: String) {
        mutex.withLock {
            val searchResultQuery = brandNameToSearchResultQueryWithOnlyFiltersGeneralOriginMapper.map(
                input = brandName,
            )
            updateSearchResultQuery(searchResultQuery = searchResultQuery)
        }
    }

    override suspend fun clearSearchHistory() {
        return searchHistoryDao.deleteAllSearchHistory()
    }

    /**
     * Returns the query cached in memory, or the one held by the data source if none is cached.
     */
    override suspend fun getCachedSearchResultQuery(): SearchResultQuery? {
        mutex.withLock {
            // Once any query is cached in memory, the data source is no longer consulted;
            // returning inside withLock still releases the lock.
            return currentQuery ?: searchDataSource.getStoredSearchResultQuery()
        }
    }

    override suspend fun addSearchHistoryItem(historyItem: SearchHistoryItem) {
        // Encodes with the same Json instance that searchHistoryFlow decodes with, so stored rows
        // round-trip to SearchHistoryItem.
        searchHistoryDao.insertSearchHistoryItemAndDeleteOldestIfNeeded(
            SearchHistoryEntity(searchItemJson = json.encodeToString(historyItem)),
        )
    }

    override suspend fun cacheSearchResultQueryFromCategoryPath(categoryPath: String) {
        mutex.withLock {
            val searchResultQuery = categoryPathToSearchResultQueryWithOnlyFiltersGeneralOriginMapper.map(
                input = categoryPath,
            )
            updateSearchResultQuery(searchResultQuery = searchResultQuery)
        }
    }

    override suspend fun removeSearchHistoryItem(historyItem: SearchHistoryItem) {
        // The entity carries only the encoded JSON, produced the same way as on insert, so an item
        // equal to an added one yields the same string.
        searchHistoryDao.deleteSearchHistoryItem(
            SearchHistoryEntity(
                searchItemJson = json.encodeToString(historyItem),
            ),
        )
    }

    override suspend fun cacheSearchResultQueryFromSearchTerm(searchTerm: String) {
        mutex.withLock {
            // Plain terms skip the mappers and become an explicit term query directly.
            updateSearchResultQuery(searchResultQuery = SearchResultQuery.WithSearchTerm.Explicit(searchTerm))
        }
    }

    override suspend fun cacheSearchResultQueryFromCampaignId(campaignId: String) {
        mutex.withLock {
            updateSearchResultQuery(
                searchResultQuery = SearchResultQuery.WithCampaignId(
                    campaignId = campaignId,
                ),
            )
        }
    }

    private suspend fun updateSearchResultQuery(searchResultQuery: SearchResultQuery) {
        // Memory is set before the save, so if the save throws, the in-memory query is already the
        // new one.
        currentQuery = searchResultQuery
        searchDataSource.saveSearchResultQuery(searchResultQuery = searchResultQuery)
    }
}
