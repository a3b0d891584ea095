/*
 * Deletes a single search history entry by handing the given item straight to the repository's
 * remove call.
 */
package de.galronia.app.domain.search.usecase

import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import app.domain.search.SearchHistoryRepository

class RemoveSearchHistoryItemUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute(item: SearchHistoryItem) {
        searchRepository.removeSearchHistoryItem(item)
    }
}
