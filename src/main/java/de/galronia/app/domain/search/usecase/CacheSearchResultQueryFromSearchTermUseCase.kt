/*
 * Hands a typed search term unchanged to the search history repository, which caches a result
 * query from it.
 */
package de.galronia.app.domain.search.usecase

import app.domain.search.SearchHistoryRepository

class CacheSearchResultQueryFromSearchTermUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute(searchTerm: String) {
        searchRepository.cacheSearchResultQueryFromSearchTerm(searchTerm)
    }
}
