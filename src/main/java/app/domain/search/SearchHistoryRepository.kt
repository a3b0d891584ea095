package app.domain.search

import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.search.suggestion.domain.model.SuggestionItem
import kotlinx.coroutines.flow.Flow

/**
 * The search history and the cached query of the next search result page (from a typed term, a
 * suggestion, a brand, a category path or a campaign).
 */
interface SearchHistoryRepository {
    val searchHistoryFlow: Flow<List<SearchHistoryItem>>
    suspend fun cacheSearchResultQueryFromSuggestionItem(suggestionItem: SuggestionItem, termTyped: String)
    suspend fun cacheSearchResultQueryFromBrandName(brandName: String)
    suspend fun clearSearchHistory()
    suspend fun getCachedSearchResultQuery(): SearchResultQuery?
    suspend fun addSearchHistoryItem(historyItem: SearchHistoryItem)
    suspend fun cacheSearchResultQueryFromCategoryPath(categoryPath: String)
    suspend fun removeSearchHistoryItem(historyItem: SearchHistoryItem)
    suspend fun cacheSearchResultQueryFromSearchTerm(searchTerm: String)
    suspend fun cacheSearchResultQueryFromCampaignId(campaignId: String)
}
