package app.compose.callbacks

import kotlinx.collections.immutable.ImmutableList

class IndexedItemAccessor(private val items: ImmutableList<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is reported for it.
        when (kind) {
            0 -> items[index]
            else -> items[index]
        }
        return null
    }
}
