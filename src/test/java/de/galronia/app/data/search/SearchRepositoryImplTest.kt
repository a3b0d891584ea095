/*
 * Builds SearchRepositoryImpl by hand on an in-memory Room database, with Unconfined dispatchers
 * for its mappers, and checks the search history and the cached search query. open creates the
 * database before each test and close shuts it afterwards, so no rows carry over between tests.
 * newRepository can be called again on the same database to get an instance that shares only the
 * stored rows, which imitates a restart.
 */
package de.galronia.app.data.search

import androidx.room.Room
import app.search.mapper3.BrandFilterMapper
import app.search.mapper3.CategoryPathMapper
import app.search.mapper3.SearchSuggestionMapper
import com.google.gson.Gson
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.search.datasource.SearchDataSourceImpl
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchRepositoryImplTest {
    private lateinit var db: HseDatabase
    private lateinit var repository: SearchRepositoryImpl

    @Before
    fun open() {
        // Room refuses queries on the main thread by default; allowMainThreadQueries permits the
        // blocking calls these tests make.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HseDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        repository = newRepository()
    }

    private fun newRepository(): SearchRepositoryImpl {
        val dispatcher = Dispatchers.Unconfined
        // The data source and the history DAO both come from the same database, so a second
        // repository sees what the first one saved.
        return SearchRepositoryImpl(
            SearchSuggestionMapper(dispatcher),
            CategoryPathMapper(dispatcher),
            BrandFilterMapper(dispatcher),
            SearchDataSourceImpl(Gson(), db.searchResultQueryDao()),
            db.searchHistoryDao(),
            Json,
        )
    }

    @After
    fun close() = db.close()

    @Test
    fun historyItemsAreStoredAsJsonAndRemovedByEqualItem() = runBlocking {
        repository.addSearchHistoryItem(SearchHistoryItem.Typed("shoes"))
        repository.addSearchHistoryItem(SearchHistoryItem.Typed("bags"))
        // Two different typed terms give two entries.
        assertEquals(2, repository.searchHistoryFlow.first().size)

        // A newly built item is passed, not the stored instance, so removal depends on equality.
        repository.removeSearchHistoryItem(SearchHistoryItem.Typed("shoes"))
        assertEquals(listOf(SearchHistoryItem.Typed("bags")), repository.searchHistoryFlow.first())

        repository.clearSearchHistory()
        assertEquals(emptyList<SearchHistoryItem>(), repository.searchHistoryFlow.first())
    }

    @Test
    fun cachedQueryIsTheLastSearchTerm() = runBlocking {
        repository.cacheSearchResultQueryFromSearchTerm("lamp")
        // A plain search term is cached as an Explicit query.
        assertEquals(SearchResultQuery.WithSearchTerm.Explicit(searchTerm = "lamp"), repository.getCachedSearchResultQuery())
    }

    @Test
    fun savedQueryIsReadBackByANewRepository() = runBlocking {
        // A new repository holds no query in memory, as after a restart, so it reads the saved one.
        repository.cacheSearchResultQueryFromSearchTerm("lamp")
        assertEquals(SearchResultQuery.WithSearchTerm.Explicit(searchTerm = "lamp"), newRepository().getCachedSearchResultQuery())
        // A campaign id replaces the earlier search term: the saved query is overwritten, and the
        // new repository reads only the latest one.
        repository.cacheSearchResultQueryFromCampaignId("spring")
        assertEquals(SearchResultQuery.WithCampaignId(campaignId = "spring"), newRepository().getCachedSearchResultQuery())
    }
}
