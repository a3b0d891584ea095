/*
 * Forwards a category path query unchanged to the history repository's caching call, suspending
 * until it returns.
 */
package de.galronia.app.domain.search.usecase

import app.domain.search.SearchHistoryRepository

class CacheSearchResultQueryFromCategoryPathUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute(query: String) {
        searchRepository.cacheSearchResultQueryFromCategoryPath(query)
    }
}
