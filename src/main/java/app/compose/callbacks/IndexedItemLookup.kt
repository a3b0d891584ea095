package app.compose.callbacks

class IndexedItemLookup(private val kind: Int, private val list: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is reported for it.
        when (kind) {
            0 -> list[index]
            else -> list[index]
        }
        return null
    }
}
