/*
 * Gives every suggestion row the content type null. The function fetches the item at the index,
 * passes it to the default function and drops that result.
 */
package de.galronia.app.search.suggestion.compose

import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel

class SearchSuggestionItemsContentType(
    val typeFunction: SearchSuggestionItemsKeyDefault,
    val items: List<SearchSuggestionItemUiModel>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        // An index outside the list throws.
        val item = items.get(index)
        typeFunction(item)
        return null
    }
}
