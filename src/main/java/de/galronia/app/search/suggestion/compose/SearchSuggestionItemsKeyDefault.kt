package de.galronia.app.search.suggestion.compose

// Default content type of a suggestion item: none
object SearchSuggestionItemsKeyDefault : (Any?) -> Any? {
    /**
     * Ignores the item and always returns null.
     */
    override fun invoke(item: Any?): Any? = null
}
