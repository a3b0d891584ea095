/*
 * Forwards a brand name query unchanged to the history repository's caching call, suspending until
 * it returns.
 */
package de.galronia.app.domain.search.usecase

import app.domain.search.SearchHistoryRepository

class CacheSearchResultQueryFromBrandNameUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute(query: String) {
        searchRepository.cacheSearchResultQueryFromBrandName(query)

    }
}
