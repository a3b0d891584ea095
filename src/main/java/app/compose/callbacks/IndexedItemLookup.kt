package app.compose.callbacks

class IndexedItemLookup(private val kind: Int, private val list: List<*>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // The item is read, but no content type is reported for it.
        when (kind) {
            0 -> list[p1]
            else -> list[p1]
        }
        return null
    }
}
