package de.galronia.app.zenvivel.feed.post.compose

import kotlinx.collections.immutable.ImmutableList

/**
 * Index-Lambda fuer LazyListScope.items:
 * wendet die uebergebene Funktion auf das Element am gegebenen Index an.
 */
internal class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: ImmutableList<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie in 0 until items.size, or this throws IndexOutOfBoundsException. Null
        // elements reach the mapper unchanged.
        val motion = items[index]
        return mapper(motion)
    }
}
