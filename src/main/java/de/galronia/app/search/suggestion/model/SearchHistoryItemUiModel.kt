/*
 * Represents a search-history entry, either a chosen suggestion or typed text, behind one shared
 * label.
 */
package de.galronia.app.search.suggestion.model

sealed class SearchHistoryItemUiModel {
    abstract val label: String
    data class Suggested(
        val suggestionItemUiModel: SearchSuggestionItemUiModel
    ) : SearchHistoryItemUiModel() {
        override val label: String
            get() {
                // Read from the wrapped suggestion on each access rather than stored.
                return suggestionItemUiModel.label.text
            }
    }
    data class Typed(override val label: String) : SearchHistoryItemUiModel()
}
