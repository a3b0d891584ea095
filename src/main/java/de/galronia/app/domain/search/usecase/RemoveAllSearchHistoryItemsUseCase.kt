/*
 * Clears the whole search history by calling the repository's clearSearchHistory with no
 * arguments.
 */
package de.galronia.app.domain.search.usecase

import app.domain.search.SearchHistoryRepository

class RemoveAllSearchHistoryItemsUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute() {
        searchRepository.clearSearchHistory()
    }
}
