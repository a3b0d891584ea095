/*
 * Declares only non-suspending calls, so a click handler can call them directly. The screen passes
 * the terms, the search origin and, for suggestion and search clicks, the tapped position.
 */
package tracker

import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import kotlinx.coroutines.CoroutineScope

/** Tracks the suggestion screen's clicks; each call sends its events in the given scope. */
interface SearchSuggestionTracker {
    /**
     * Takes both termSent and termTyped, so the two strings can be recorded together with the
     * suggestion type and position.
     */
    fun trackOnSuggestionClicked(
        coroutineScope: CoroutineScope,
        termSent: String,
        termTyped: String,
        searchOrigin: SearchOrigin,
        searchSuggestionType: SearchSuggestionType,
        position: Int,
    )

    fun trackOnSearchClicked(coroutineScope: CoroutineScope, termSent: String, position: Int, searchOrigin: SearchOrigin)

    /**
     * Takes the whole navigation item model instead of separate term and position values.
     */
    fun trackOnNavigationSuggestionClicked(
        coroutineScope: CoroutineScope,
        navigationSearchSuggestionItemUiModel: SearchSuggestionItemUiModel.Navigation,
        searchOrigin: SearchOrigin,
    )

    fun trackOnProductSearchClicked(coroutineScope: CoroutineScope, termSent: String, searchOrigin: SearchOrigin)

    /**
     * Both history calls take only the scope, with no item or term.
     */
    fun trackOnRemoveSearchHistoryItemClicked(coroutineScope: CoroutineScope)

    fun trackOnRemoveAllSearchHistoryItemsClicked(coroutineScope: CoroutineScope)
}
