package app.feed.upcoming

internal class FeedItemKey(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Always returns null; an out-of-range index still throws.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no value is derived from it
        items[index]
        return null
    }
}
