/*
 * Stores a search history entry by passing the given item straight to the repository's add call,
 * with no checks.
 */
package de.galronia.app.domain.search.usecase

import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import app.domain.search.SearchHistoryRepository

class SaveSearchItemUseCase(
    private val searchRepository: SearchHistoryRepository
) {
    suspend fun execute(item: SearchHistoryItem) {
        searchRepository.addSearchHistoryItem(item)
    }
}
