/*
 * Models one search history entry as either a typed term or a picked suggestion, serializable as a
 * sealed hierarchy.
 */
package de.galronia.app.domain.search.suggestion.model

import de.galronia.search.suggestion.domain.model.SuggestionItem
import kotlinx.serialization.Serializable

@Serializable
sealed class SearchHistoryItem {

    @Serializable
    data class Typed(val searchTerm: String) : SearchHistoryItem()

    @Serializable
    data class Suggested(val suggestionItem: SuggestionItem) : SearchHistoryItem()
}
