/*
 * Turns a raw value into a typed event for onEvent, with kind choosing which event type is built.
 */
package app.compose.lambdas4

import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import kotlin.ranges.IntRange

// Shared handler; kind selects which event is built from the value and forwarded.
class SuggestionUiEventMapper(val kind: Int, val onEvent: (Any?) -> Any?) : (Any?) -> Any? {
    /**
     * Kind 0 wraps a SearchSuggestionItemUiModel and kind 1 wraps an IntRange, and both return
     * Unit. Any other kind forwards the value cast to Long and returns whatever onEvent returns. A
     * value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            onEvent(SearchSuggestionExposedUiEvent.SuggestionItemClick(value as SearchSuggestionItemUiModel))
            Unit
        }
        1 -> {
            onEvent(StreamsFeedUiEvent.VisibleItemsEvent.CreatorListVisibleItemsChanged(value as IntRange))
            Unit
        }
        else -> onEvent(value as Long)
    }
}
