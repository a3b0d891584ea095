package app.compose.callbacks

class IndexedItemGetter(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is reported for it.
        when (kind) {
            0 -> items[index]
            else -> items[index]
        }
        return null
    }
}
