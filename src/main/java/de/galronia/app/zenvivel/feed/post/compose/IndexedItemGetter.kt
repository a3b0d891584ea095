package de.galronia.app.zenvivel.feed.post.compose

import kotlinx.collections.immutable.ImmutableList

/**
 * Index-Lambda fuer LazyListScope.items:
 * liest das Element am Index und liefert stets null.
 */
internal class IndexedItemGetter(
    private val items: ImmutableList<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException here. Otherwise the result is
        // always null.
        items[index]
        return null
    }
}
