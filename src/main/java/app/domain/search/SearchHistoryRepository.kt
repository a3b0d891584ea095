package app.domain.search

import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.search.suggestion.domain.model.SuggestionItem
import kotlinx.coroutines.flow.Flow

interface SearchHistoryRepository {

    /**
     * The methods below return nothing, so stored history is read only through this flow.
     */
    fun getSearchHistoryFlow(): Flow<List<SearchHistoryItem>>

    suspend fun loadSearchHistory()

    suspend fun addSearchHistoryItem(item: SearchHistoryItem)

    suspend fun saveSearchTerm(searchTerm: String)

    /**
     * The search term is passed along with the chosen suggestion.
     */
    suspend fun saveSuggestion(suggestion: SuggestionItem, searchTerm: String)

    suspend fun removeSearchTerm(searchTerm: String)

    suspend fun removeSearchHistoryItem(item: SearchHistoryItem)

    suspend fun clearSearchHistory()

    /**
     * Suggestions and hints both come back as SuggestionItem lists for the raw query.
     */
    suspend fun fetchSuggestions(query: String): List<SuggestionItem>

    suspend fun fetchSearchHints(query: String): List<SuggestionItem>
}
