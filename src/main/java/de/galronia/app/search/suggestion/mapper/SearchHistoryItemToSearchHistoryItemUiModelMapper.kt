/*
 * Converts search history entries into UI models. Typed entries wrap their search term directly,
 * while suggested entries go through the suggestion mapper. Any failure or null result from that
 * mapper is logged and rethrown, so it is never swallowed.
 */
package de.galronia.app.search.suggestion.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import de.galronia.app.search.suggestion.mapper.SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper.SuggestionItemAndQuery
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import de.galronia.search.suggestion.domain.model.SuggestionItem
import app.mapper3.DefaultDispatcher
import kotlinx.coroutines.ensureActive
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class SearchHistoryItemToSearchHistoryItemUiModelMapper(
    defaultDispatcher: DefaultDispatcher,
    val searchSuggestionItemAndQueryToSearchSuggestionItemUiModelMapper: SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper,
) : BaseMapper<SearchHistoryItem, SearchHistoryItemUiModel>(defaultDispatcher) {

    override suspend fun mapItem(item: SearchHistoryItem): SearchHistoryItemUiModel {
        return when (item) {
            is SearchHistoryItem.Typed -> SearchHistoryItemUiModel.Typed(item.searchTerm)
            is SearchHistoryItem.Suggested -> item.suggestionItem.toUiModel()
        }
    }

    private suspend fun SuggestionItem.toUiModel(): SearchHistoryItemUiModel {
        return try {
            // The query is empty, so the highlighter matches at index 0 with an empty styled span
            // and the whole label is shown unstyled.
            searchSuggestionItemAndQueryToSearchSuggestionItemUiModelMapper.map(SuggestionItemAndQuery(this, ""))
                .let { model -> requireNotNull(model) { "Search suggestion ui model from $this was null" } }
                .let(SearchHistoryItemUiModel::Suggested)
        } catch (e: Throwable) {
            // A cancelled coroutine rethrows its own cancellation instead of logging
            if (e is CancellationException) {
                // ensureActive throws this coroutine's own cancellation when it was cancelled. A
                // CancellationException raised while the coroutine is still active falls through
                // to logging and rethrow.
                coroutineContext.ensureActive()
            }
            Logger2.e(e, "Couldn't not map suggestionItem to SearchHistoryItemUiModel")
            // Rethrowing keeps the history mapping strict: a suggestion that cannot be mapped
            // fails the call instead of yielding a partial model.
            throw e
        }
    }
}
