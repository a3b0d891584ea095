package feed.ui

/**
 * Content type provider for list items: reads the item at the index and reports no content type.
 */
class ListItemAccessor(val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index. Every item shares the null content
        // type.
        list[index]
        return null
    }
}
