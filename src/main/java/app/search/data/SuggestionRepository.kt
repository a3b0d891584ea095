package app.search.data

/**
 * Search terms are saved and deleted by their exact text.
 */
interface SuggestionRepository {
    suspend fun saveSearchTerm(term: String)
    suspend fun deleteSearchTerm(term: String)
    suspend fun getSearchSuggestions(term: String): List<String>
}
