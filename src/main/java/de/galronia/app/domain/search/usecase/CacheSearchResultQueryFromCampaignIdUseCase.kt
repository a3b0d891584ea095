/*
 * Forwards a campaign id query unchanged to the history repository's caching call, suspending
 * until it returns.
 */
package de.galronia.app.domain.search.usecase

import app.domain.search.SearchHistoryRepository

class CacheSearchResultQueryFromCampaignIdUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute(query: String) {
        searchRepository.cacheSearchResultQueryFromCampaignId(query)
    }
}
