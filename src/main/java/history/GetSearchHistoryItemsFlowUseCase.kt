package history

import app.domain.search.SearchHistoryRepository
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.app.domain.search.usecase.takeFirstFive
import kotlinx.coroutines.flow.Flow

/** The stored search history as a flow, at most the five latest entries each time it changes. */
class GetSearchHistoryItemsFlowUseCase(private val searchRepository: SearchHistoryRepository) {
    fun execute(): Flow<List<SearchHistoryItem>> = searchRepository.searchHistoryFlow.takeFirstFive()
}
