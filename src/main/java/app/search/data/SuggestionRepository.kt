package app.search.data

/**
 * The user's interests (categories, sales drivers, brands) as the interest triplets they were
 * last updated to (InterestTrackingRepositoryImpl). getSearchSuggestions records a brand interest.
 */
interface SuggestionRepository {
    suspend fun updateCategoryInterestTriplet(categoryPath: String): List<String>
    suspend fun updateSalesDriverInterestTriplet(salesDriverPath: String): List<String>
    suspend fun getSearchSuggestions(term: String): List<String>
}
