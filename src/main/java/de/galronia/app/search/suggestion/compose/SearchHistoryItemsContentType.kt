/*
 * Gives the content type for the history row at an index: it fetches the item, passes it to the
 * default function and always returns null.
 */
package de.galronia.app.search.suggestion.compose

import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel

class SearchHistoryItemsContentType(
    val typeFunction: SearchHistoryItemsKeyDefault,
    val items: List<SearchHistoryItemUiModel>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // An index outside the list throws.
        val item = items[index]
        typeFunction(item)
        return null
    }
}
