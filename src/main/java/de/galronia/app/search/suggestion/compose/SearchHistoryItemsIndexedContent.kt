package de.galronia.app.search.suggestion.compose

import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel

// Maps a list index to the key of the history item at that index
class SearchHistoryItemsIndexedContent(
    val key: (SearchHistoryItemUiModel) -> Any,
    val items: List<SearchHistoryItemUiModel>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
