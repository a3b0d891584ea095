package app.feed.upcoming

// Reads the item at the given position (failing when it is out of range) and always yields null
class IndexedItemLookup(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Null entries and present entries give the same result.
        items[index]
        return null
    }
}
