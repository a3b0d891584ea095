package de.galronia.app.search.suggestion.compose

// Default content type of a history item: none
object SearchHistoryItemsKeyDefault : (Any?) -> Any? {
    /**
     * Ignores the item and always returns null.
     */
    override fun invoke(item: Any?): Any? = null
}
