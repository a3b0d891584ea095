package de.galronia.app.search.suggestion.compose

import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel

// Maps a list index to the key of the suggestion item at that index
class SearchSuggestionItemsIndexedContent(
    val key: (SearchSuggestionItemUiModel) -> Any,
    val items: List<SearchSuggestionItemUiModel>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override operator fun invoke(index: Int): Any? {
        return key(items.get(index))
    }
}
